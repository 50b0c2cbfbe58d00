package com.dalveren.sz.mediasdk.mediautils.utils;

/** Parses JSON with the media SDK's Gson. */
public final class GsonUtils {

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtils.fromJson(json, type);
    }
}
