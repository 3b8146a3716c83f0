/*
 * Thin static wrappers that delegate parsing of objects and typed lists, and serialization to
 * JSON, to fastjson's JSON class.
 */
package app.util2;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class JsonUtils {
  public static <T> T parseObject(final String jsonStr, final Class<T> clazz) {
    return JSON.parseObject(jsonStr, clazz);
  }

  public static <T> ArrayList<T> parseArray(final String jsonStr, final Class<T> clazz) throws Exception {
    return (ArrayList<T>) JSON.parseArray(jsonStr,clazz);
  }

  public static String toJson(Object object) {
    return JSON.toJSONString(object);
  }
}
