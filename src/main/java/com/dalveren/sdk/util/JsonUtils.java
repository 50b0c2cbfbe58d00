package com.dalveren.sdk.util;

import com.google.gson.Gson;

/**
 * The app SDK's shared Gson for turning bridge and network payloads to and from JSON.
 */
public final class JsonUtils {

    public static final Gson gson = new Gson();

    /** The stored text of an empty map. */
    public static final String DEFAULT_MAP_JSON = "{}";

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
