/*
 * Turns the public fields of a request object into HTTP parameters by reflection, either as one
 * query string or as a name-to-value map. Both paths skip null or unreadable fields and pass each
 * value through encodeValue, which comma-joins lists and URL-encodes in the given charset. All
 * methods are static and keep no state.
 */
package app.net.params;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class RequestUtils {

    /**
     * Rounds to a whole number with DecimalFormat, e.g. startPos 1 and size 3 give 33.33 and so
     * "33"; a size of zero or below returns "0" instead of dividing.
     */
    public static String percent(long startPos, long size) {
        double fileSize = size * 1.0;
        if (fileSize>0){
            double p  = startPos*1.0/fileSize * 100;
            DecimalFormat df = new DecimalFormat("0");
            return df.format(p);
        }
        return "0";
    }

    public static String fileNameFromUrl(String url){  //通过 ‘/’ 判断文件名
        if (!TextUtils.isEmpty(url)){
            // With no '/' lastIndexOf gives -1, so the whole url is returned; a trailing '/'
            // yields an empty name.
            return url.substring(url.lastIndexOf("/") + 1);
        }
        return "ok_down_"+System.currentTimeMillis();
    }

    /**
     * 将参数bean转换成标准的url参数
     */
    public static String toQueryString(Object request,  String encodingCharset) {
        StringBuilder sb = new StringBuilder();
        if (request == null) {
            return sb.toString();
        }

        Class<?> clazz = request.getClass();
        // getFields returns only public fields, inherited ones included, so private fields never
        // reach the query string.
        Field[] fArray = clazz.getFields();
        String name;
        Object value;
        for (int i = 0; i < fArray.length && fArray.length > 0; i++) {
            fArray[i].setAccessible(true);
            name = fArray[i].getName();
            try {
                value = fArray[i].get(request);
                if (value == null)
                    continue;
            } catch (Exception e) {
                continue;
            }

            // Only values are encoded, not names: a bean with a="x y" and b=null gives "a=x+y".
            if (sb.length() > 0) {// 已经有了
                sb.append("&" + name + "=" + encodeValue(value, encodingCharset));
            } else {
                sb.append(name + "=" + encodeValue(value, encodingCharset));
            }
        }

        return sb.toString();
    }

    public static String encodeValue(Object value, String charset) {
        if (value == null)
            return "";
        String objStr;
        // A list [1, null, 2] becomes "1,2" before encoding, which turns the comma into %2C; an
        // empty list encodes to an empty string.
        if (value instanceof List<?>) {
            StringBuilder valueBuilder = new StringBuilder();
            List<?> list = (List<?>) value;
            for (Object obj : list) {
                if (obj == null) {
                    continue;
                }
                valueBuilder.append(obj.toString());
                valueBuilder.append(',');
            }

            if (valueBuilder.length() > 0)
                valueBuilder.deleteCharAt(valueBuilder.length() - 1);
            objStr = valueBuilder.toString();
        } else {
            objStr = value.toString();
        }

        // If the charset is not supported the exception is swallowed and the unencoded text is
        // returned.
        try {
            objStr = URLEncoder.encode(objStr, charset);
        } catch (UnsupportedEncodingException e) {
        }
        return objStr;
    }

    public static HashMap toParamMap(Object request, String encodingCharset){
        HashMap<String,String> result =new HashMap<>();
        if (request == null) {
            return result;
        }

        Class<?> clazz = request.getClass();
        Field[] fArray = clazz.getFields();
        String name;
        Object value;
        for (int i = 0; i < fArray.length && fArray.length > 0; i++) {
            fArray[i].setAccessible(true);
            name = fArray[i].getName();
            try {
                value = fArray[i].get(request);
                if (value == null)
                    continue;
            } catch (Exception e) {
                continue;
            }
            // Same field walk and encoding as toQueryString, keyed by field name instead of joined
            // with '&'.
            result.put(name, encodeValue(value, encodingCharset));
        }
        return result;
    }
}
