package com.dalveren.sdk.util;

import com.google.gson.Gson;

/**
 * The app SDK's Gson, the same instance as JsonUtils.gson.
 */
public final class GsonUtils {

    public static final Gson gson = JsonUtils.gson;

    private GsonUtils() {
    }
}
