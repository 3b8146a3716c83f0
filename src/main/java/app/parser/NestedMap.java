/*
 * HashMap for parsed data in which nested maps are reached by slash-separated paths and list items
 * sit under keys "element", "element1", "element2" and so on. getByPath walks a path, and the two
 * list methods collect the numbered siblings at that path in index order.
 */
package app.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NestedMap<K,V> extends HashMap<K,V> implements Map<K,V> {

	private static final long serialVersionUID = -814238145128956406L;

	/**
	 * Returns null when the value at the path, or a map on the way to it, is not a map, and an
	 * empty list when the path resolves to null.
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getElements(String elementName) {
		List<Map<String, Object>> elements = new ArrayList<Map<String, Object>>();
		Map<String, Object> results = null;
		try {
			results = (Map<String, Object>) getByPath(elementName);
		} catch (ClassCastException ex) {
			return null;
		}

		if (results == null) {
			return elements;
		}

		if (results.size() > 0) {
			Map<String, Object> element = (Map<String, Object>) results.get("element");
			if (element != null) {
				elements.add(element);
			}

			// Suffixes run from 1 to size minus 1. For keys element, element1 and element2 (size
			// 3), i takes 1 and 2, so all three are collected.
			for (int i = 1; i < results.size(); ++i) {
				element = (Map<String, Object>) results.get("element" + i);
				if (element != null) {
					elements.add(element);
				}
			}
		}

		return elements;
	}

	/**
	 * Same as getElements, but collects items under a caller-chosen base key and its numbered
	 * variants, such as item, item1 and item2.
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getElementsByName(String elementPath, String name) {
		List<Map<String, Object>> elements = new ArrayList<Map<String, Object>>();

		Map<String, Object> results = null;
		try {
			results = (Map<String, Object>) getByPath(elementPath);
		} catch (ClassCastException ex) {
			return null;
		}

		if (results == null) {
			return elements;
		}

		if (results.size() > 0) {
			Map<String, Object> element = (Map<String, Object>) results.get(name);
			if (element != null) {
				elements.add(element);
			}

			for (int i = 1; i < results.size(); i++) {
				element = (Map<String, Object>) results.get(name + i);
				if (element != null) {
					elements.add(element);
				}
			}
		}

		return elements;
	}

	/**
	 * only get a value in a complex xml map.
	 */
	@SuppressWarnings("unchecked")
	public Object getByPath(String elementName) {
		if (TextUtils.isEmpty(elementName)) {
			return null;
		}

		// For "a/b/c" the walk gets map a, then map b inside it, and returns b's value under c.
		// Empty segments are skipped.
		String[] names = elementName.split("/");
		int length = names.length;
		// A path with no slash is a plain top-level lookup.
		if (length == 1) {
			return this.get(names[0]);
		}

		Map<String, Object> tmp = null;
		for (int i = 0; i < length; ++i) {
			String elem = names[i];
			if (TextUtils.isEmpty(elem)) {
				continue;
			}

			if (i == 0) {
				tmp = (Map<String, Object>) this.get(elem);
			} else if (tmp == null) {
				return null;
			} else if (i < (length - 1)) {
				tmp = (Map<String, Object>) tmp.get(elem);
			} else {
				return tmp.get(elem);
			}
		}

		return null;
	}
}
