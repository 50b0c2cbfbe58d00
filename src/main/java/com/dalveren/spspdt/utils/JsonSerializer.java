/*
 * Converts arbitrary objects into org.json values by recursive dispatch in toJsonValue.
 * Collections and arrays become JSONArray, maps become JSONObject, and boxed primitives and
 * strings pass through. Objects from two encoded package prefixes become their toString text, and
 * other objects become a JSONObject of their declared fields. The two public methods turn the
 * result into text and differ only in what they return for a null or failed conversion.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.annotation.SPSerializedName;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSerializer {
    /**
     * Entries with a null key are skipped. A key that is not a String throws ClassCastException
     * outside the inner try; toJsonValue catches it, so the whole map converts to null.
     */
    private static JSONObject mapToJson(Map map) {
        if (map == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        Set<Map.Entry> set = map.entrySet();
        for (Map.Entry entry : set) {
            String key = (String) entry.getKey();
            if (key == null) {
                continue;
            }
            Object value = entry.getValue();
            try {
                value = toJsonValue(value);
                object.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    private static JSONArray arrayToJson(Object valueObj) {
        if (valueObj == null || !valueObj.getClass().isArray()) {
            return null;
        }
        int len = Array.getLength(valueObj);
        final JSONArray array = new JSONArray();
        for (int i = 0; i < len; i++) {
            array.put(toJsonValue(Array.get(valueObj, i)));
        }

        return array;
    }

    /**
     * Uses only fields declared on the runtime class, so inherited fields are left out and static
     * ones are included. A non-empty SPSerializedName value replaces the field name, and a field
     * that fails to read or put is skipped. A class with no declared fields yields null.
     */
    private static JSONObject objectFieldsToJson(Object entity) {
        Class<?> clazz = entity.getClass();
        Field[] fields = clazz.getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            return null;
        }
        final JSONObject jsonObject = new JSONObject();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String fieldName = null;
                SPSerializedName annotation = field.getAnnotation(SPSerializedName.class);
                if (annotation != null) {
                    fieldName = annotation.value();
                }
                if (TextUtils.isEmpty(fieldName)) {
                    fieldName = field.getName();
                }
                Object fieldValue = field.get(entity);
                jsonObject.put(fieldName, toJsonValue(fieldValue));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Returns an encoded fallback string, rather than an empty one, when conversion yields null or
     * throws.
     */
    public static String toJsonStringOrDefault(Object obj) {
        try {
            Object tmp = toJsonValue(obj);
            return tmp == null ? StringGuard.decrypt("1432", "oO0oOOo0O") : tmp.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return StringGuard.decrypt("1432", "oO0oOOo0O");
    }

    private static Object toJsonValue(Object valueObj) {
        if (valueObj == null) {
            return null;
        }
        // JSONArray and JSONObject values are returned unchanged, so already-built JSON is not
        // walked again.
        if (!(valueObj instanceof JSONArray) && !(valueObj instanceof JSONObject)) {
            try {
                if (valueObj instanceof Collection<?>) {
                    return collectionToJson((Collection<?>) valueObj);
                } else if (valueObj.getClass().isArray()) {
                    return arrayToJson(valueObj);
                } else if (valueObj instanceof Map) {
                    return mapToJson((Map) valueObj);
                } else if (valueObj instanceof Boolean || valueObj instanceof Byte || valueObj instanceof Character || valueObj instanceof Double || valueObj instanceof Float || valueObj instanceof Integer || valueObj instanceof Long || valueObj instanceof Short || valueObj instanceof String) {
                    return valueObj;
                } else {
                    // getPackage can return null; the resulting NullPointerException is caught
                    // below, and the value converts to null.
                    Package pack = valueObj.getClass().getPackage();
                    String packName = pack.getName();
                    if (packName.startsWith(StringGuard.decrypt("5A51460E61", "000oO00o0")) || packName.startsWith(StringGuard.decrypt("2E2154425F060B61", "OO000ooOo")
                    )) {
                        return valueObj.toString();
                    } else {
                        return objectFieldsToJson(valueObj);
                    }
                }
            } catch (Throwable e) {
                // Values that cannot be converted are dropped
            }
        } else {
            return valueObj;
        }
        return null;
    }

    private static JSONArray collectionToJson(Collection valueObj) {
        if (valueObj == null) {
            return null;
        }
        final Collection collection = valueObj;
        final JSONArray array = new JSONArray();
        for (Object object : collection) {
            array.put(toJsonValue(object));
        }
        return array;
    }

    public static String toJsonStringOrEmpty(final Object obj) {
        try {
            Object tmp = toJsonValue(obj);
            return tmp == null ? "" : tmp.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
