/*
 * Turns UTF-8 JSON bytes into a NestedMap tree by recursion. Objects keep their own keys, and
 * arrays become maps keyed "element", "element1" and so on, which is the layout
 * NestedMap.getElements reads back. Scalars are stored as org.json returns them.
 */
package app.parser.json;

import app.parser.NestedMap;
import app.parser.Parser;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonParser implements Parser {
	final static String TAG = "a";

	@Override
	public NestedMap<String, Object> parse(byte[] bytes) throws Exception {
		String content = new String(bytes, "UTF-8");
		// The top-level value must be a JSON object; any other top-level value makes the
		// JSONObject constructor throw.
		JSONObject obj = new JSONObject(content);
		return convertObject(obj);
	}

	public NestedMap<String, Object> convertArray(JSONArray array) {
		NestedMap<String, Object> map = new NestedMap<String, Object>();
		for (int i = 0; i < array.length(); ++i) {
			// For the array [x, y, z] this gives element=x, element1=y and element2=z.
			String name = (i != 0)  ? ("element" + i) : "element";
			Object value = array.opt(i);
			if (value instanceof JSONObject) {
				map.put(name, convertObject((JSONObject) value));
			} else if (value instanceof JSONArray) {
				map.put(name, convertArray((JSONArray) value));
			} else {
				map.put(name, value);
			}
		}

		return map;
	}

	public NestedMap<String, Object> convertObject(JSONObject node) {
		// A null node yields null rather than an empty map.
		if (node == null) {
			return null;
		}

		NestedMap<String, Object> map = new NestedMap<String, Object>();
		Iterator<String> it = node.keys();
		while (it.hasNext()) {
			String key = it.next();
			Object value = node.opt(key);
			if (value instanceof JSONObject) {
				map.put(key, convertObject((JSONObject) value));
			} else if (value instanceof JSONArray) {
				map.put(key, convertArray((JSONArray) value));
			} else {
				map.put(key, value);
			}
		}

		return map;
	}
}
