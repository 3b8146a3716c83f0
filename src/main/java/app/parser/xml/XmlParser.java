package app.parser.xml;

import android.util.Xml;

import app.parser.NestedMap;
import app.parser.Parser;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * Reads an XML document into nested maps below its root element. An element with child elements
 * becomes a map, any other its trimmed text. Siblings of one name are kept as name, name1, name2…,
 * the names NestedMap.getElementsByName reads back.
 */
public final class XmlParser implements Parser {

	@Override
	public NestedMap<String, Object> parse(byte[] bytes) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new ByteArrayInputStream(bytes), "UTF-8");
		parser.nextTag();
		return (NestedMap<String, Object>) readElement(parser, true);
	}

	/**
	 * Reads from the start tag the parser stands on to its end tag.
	 */
	private Object readElement(XmlPullParser parser, boolean asMap) throws Exception {
		NestedMap<String, Object> children = new NestedMap<String, Object>();
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				Object value = readElement(parser, false);
				String key = name;
				for (int i = 1; children.containsKey(key); i++) {
					key = name + i;
				}
				children.put(key, value);
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return asMap || !children.isEmpty() ? children : text.toString().trim();
	}
}
