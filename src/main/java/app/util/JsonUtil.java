/*
 * Helps read fastjson data: it reads values by dotted paths into comma-joined strings, turns an
 * array of objects into semicolon-ended records, walks nested objects recursively and loads a JSON
 * asset through the application's AssetManager. In a dotted path, every key but the last steps
 * into a nested JSONObject.
 */
package app.util;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allario.pad.XpcApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class JsonUtil {
	public static final String queJsonDir = "04-que_json";

	/**
	 * cols is a single path passed as the one vararg; the joined text must itself be a JSON array,
	 * e.g. a stored value "[1,2]" parses to two elements.
	 */
	public static JSONArray parseJoinedArray(JSONObject jsonInfo, String cols) {
		return JSON.parseArray(joinColumns(jsonInfo, cols));
	}

	// joined string, 不是json
	public static String joinColumns(JSONObject jsonInfo, String... cols) {
		// Each path such as "a.b.c" splits into keys; a, b descend and c picks the value. Values
		// are joined with commas, so paths "x" and "a.b" over {"x":1,"a":{"b":2}} give "1,2".
		int len = cols.length;
		String[][] splitStrSet = new String[len][];

		for (int i = 0; i < len; i++) {
			splitStrSet[i] = cols[i].split("\\.");
		}

		JSONObject column = null;
		JSONObject jsonInfoCopy = null;

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {

			// A fresh copy is the starting point for each path, so every path is read from the
			// top-level object.
			jsonInfoCopy = new JSONObject(jsonInfo);
			column = jsonInfoCopy;

			for (int j = 0; j < splitStrSet[i].length - 1; j++) {
				column = (JSONObject) column.get(splitStrSet[i][j]);
			}
			// Only the first value is checked for null, and the method returns null if it is
			// missing. If a value's text is empty, the buffer stays empty and the next value is
			// treated as first, so no leading comma appears.
			if (sb.toString().length() < 1) {
				Object obj = column.get(splitStrSet[i][splitStrSet[i].length - 1]);
				if (obj == null) {
					return null;
				} else {
					sb.append(obj.toString());
				}
			} else {
				sb.append("," + column.get(splitStrSet[i][splitStrSet[i].length - 1]).toString());
			}
		}
		return sb.toString();
	}

	/**
	 * Reaches the array at the dotted arrayName, then writes each element's named fields
	 * comma-separated and ends every record with ";", e.g. [{"x":1,"y":2},{"x":3,"y":4}] with x, y
	 * gives "1,2;3,4;".
	 */
	public static String collectArrayColumns(JSONObject jsonInfo, String arrayName, String... fieldName) {
		int len = fieldName.length;

		String[] arraySplit = arrayName.split("\\.");

		StringBuffer sb = new StringBuffer();

		JSONObject column = jsonInfo;
		for (int j = 0; j < arraySplit.length - 1; j++) {
			column = (JSONObject) column.get(arraySplit[j]);
		}

		JSONArray arr = column.getJSONArray(arraySplit[arraySplit.length - 1]);

		for (int i = 0; i < arr.size(); i++) {
			JSONObject onepath = JSON.parseObject(arr.get(i).toString());
			for (int j = 0; j < fieldName.length; j++) {
				if (j == 0) {
					sb.append(onepath.get(fieldName[j]).toString());
				} else {
					sb.append("," + onepath.get(fieldName[j]).toString());
				}
			}

			sb.append(";");
		}

		return sb.toString();
	}

	public static void walkArray(JSONArray arr) {
		if (arr == null) {
			System.out.println("***************************************8");
		}

		for (int i = 0; i < arr.size(); i++) {
			walkObject(arr.getJSONObject(i));
		}
	}

	/**
	 * Recurses into nested objects and into every element of non-empty arrays, treating each
	 * element as an object; strings and numbers are left as they are, so the walk reads and
	 * changes nothing.
	 */
	public static void walkObject(JSONObject originalJSONObject) {

		for (String key : originalJSONObject.keySet()) {

			Object value = originalJSONObject.get(key);

			if (value instanceof String) {

			} else if (value instanceof Number) {

			} else if (value instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) value;
				walkObject(jsonObject);
			} else if (value instanceof JSONArray) {
				if (value == null) {
					System.out.println("***************************************8");
				}
				JSONArray arr = (JSONArray) value;
				if (arr.isEmpty()) {

				} else {
					for (int i = 0; i < arr.size(); i++) {
						walkObject(arr.getJSONObject(i));
					}
				}
			}
		}
	}

	/**
	 * Reads the whole asset one char at a time as UTF-8 and parses it as an object; on IOException
	 * it prints the trace and returns null.
	 */
	public static JSONObject readJsonAsset(String filename) {
		JSONObject dirEntries = null;
		try {
			// 取得资产对象
			AssetManager am = XpcApplication.getInstance().getAssetManager();
			// 通过管理器打开文件并读取
			Reader reader = new InputStreamReader(am.open(filename), "utf-8");

			int c;
			StringBuffer sbf = new StringBuffer();

			while ((c = reader.read()) != -1) {
				sbf.append((char) c);
			}

			reader.close();

			dirEntries = JSON.parseObject(sbf.toString());

		} catch (IOException e) {

			e.printStackTrace();
		}
		return dirEntries;
	}
}
