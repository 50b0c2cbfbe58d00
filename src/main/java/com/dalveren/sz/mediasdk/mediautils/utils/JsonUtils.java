package com.dalveren.sz.mediasdk.mediautils.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The media SDK's Gson, and reads of single members of a JSON object. */
public final class JsonUtils {

    public static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** The parsed object, or null for empty or malformed JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement member(JsonObject object, String key) {
        if (object == null || !object.has(key)) {
            return null;
        }
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The member as a string, or null when it is absent. */
    public static String getString(JsonObject object, String key) {
        JsonElement e = member(object, key);
        if (e == null) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The member as an int, or 0 when it is absent or no number. */
    public static int getInt(JsonObject object, String key) {
        JsonElement e = member(object, key);
        try {
            return e == null ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The member as a long, or 0 when it is absent or no number. */
    public static long getLong(JsonObject object, String key) {
        JsonElement e = member(object, key);
        try {
            return e == null ? 0L : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0L;
        }
    }
}
