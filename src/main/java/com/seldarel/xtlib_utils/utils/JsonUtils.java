/*
 * Reads typed values from org.json objects without throwing. Each getter first checks through has
 * that the object and key are non-null and the value is neither missing nor JSON null. It then
 * converts, turning conversion failures into null. Several methods are aliases under other names.
 * isJson tells whether text parses as an object or an array.
 */
package com.seldarel.xtlib_utils.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/** Null-safe JSON reads: an absent key, a JSON null or a wrong type gives null (0 for getInt). */
public class JsonUtils {

    public static boolean isJson(String text) {
        if (text == null) return false;
        try {
            Object value = new org.json.JSONTokener(text.trim()).nextValue();
            // A lone string or number such as "12" parses, but it is neither an object nor an
            // array, so the result is false.
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getInt(JSONObject object, String key) {
        Integer value = getInteger(object, key);
        // 0 stands for both a real 0 and a missing value; use getInteger to tell them apart.
        return value == null ? 0 : value;
    }

    public static Integer getInteger(JSONObject object, String key) {
        if (has(object, key)) {
            try {
                // getInt coerces its input: 12.9 and "12" give 12, while "abc" throws and gives
                // null.
                return object.getInt(key);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String getString(JSONObject object, String key) {
        // optString turns numbers and booleans into text, so 5 gives "5".
        return has(object, key) ? object.optString(key) : null;
    }

    public static BigDecimal getBigDecimal(JSONObject object, String key) {
        if (has(object, key)) {
            try {
                // Works from the string form, so " 12.50 " gives 12.50 after trimming. Empty or
                // non-numeric text gives null.
                return new BigDecimal(object.optString(key).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        // A value that is present but not an array also gives null.
        return has(object, key) ? object.optJSONArray(key) : null;
    }

    public static JSONArray getArray(JSONObject object, String key) {
        return getJSONArray(object, key);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        // optJSONObject gives null for an index out of range or an element that is not an object.
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONObject getObjectAt(JSONArray array, int index) {
        return getJSONObject(array, index);
    }

    public static JSONObject getObject(JSONObject object, String key) {
        return has(object, key) ? object.optJSONObject(key) : null;
    }

    public static JSONObject getJSONObjectByKey(JSONObject object, String key) {
        return getObject(object, key);
    }

    private static boolean has(JSONObject object, String key) {
        // isNull is true both for a missing key and for JSON null, so both count as absent.
        return object != null && key != null && !object.isNull(key);
    }
}
