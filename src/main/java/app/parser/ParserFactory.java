/*
 * Hands out one cached Parser per protocol string, creating an XmlParser or JsonParser on first
 * request. Matching is case-insensitive, but the cache key is the string exactly as given, so
 * "XML" and "xml" get separate instances.
 */
package app.parser;

import app.parser.json.JsonParser;
import app.parser.xml.XmlParser;

import java.util.HashMap;
import java.util.Map;

public class ParserFactory {
	public final static String TYPE_XML = "xml";
	public final static String TYPE_JSON = "json";
	public static String defaultType = TYPE_XML;
	
	private static Map<String, Parser> parsers = new HashMap<String, Parser>();
	
	public static Parser getParser(String protocol) {
		Parser parser = parsers.get(protocol);
		if (parser == null) {
			if (TYPE_XML.equalsIgnoreCase(protocol)) {
				parser = new XmlParser();
			} else if (TYPE_JSON.equalsIgnoreCase(protocol)) {
				parser = new JsonParser();
			}

			// An unknown protocol is cached as null, so every call for it returns null.
			parsers.put(protocol, parser);
		}
		return parser;
	}
}
