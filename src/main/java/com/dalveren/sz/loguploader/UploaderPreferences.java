package com.dalveren.sz.loguploader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The media SDKs' shared preferences: config refresh time and interval, player cache sizes.
 */
public final class UploaderPreferences {
    private static volatile UploaderPreferences instance;

    public final SharedPreferences prefs;

    private UploaderPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ssz_sdk_config", Context.MODE_PRIVATE);
    }

    public static UploaderPreferences get(Context context) {
        if (instance == null) {
            synchronized (UploaderPreferences.class) {
                if (instance == null) {
                    instance = new UploaderPreferences(context);
                }
            }
        }
        return instance;
    }
}
