package com.dalveren.sz.loguploader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The media SDK's remotely configured settings (cache size, cache fragment size, config refresh
 * times), written by the configuration center and read by the players.
 */
public final class SharedPrefsStore {
    public static final String NAME = "sz_media_sdk_config";
    static volatile SharedPrefsStore instance;

    public final SharedPreferences preferences;

    SharedPrefsStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefsStore.class) {
                if (instance == null) {
                    instance = new SharedPrefsStore(context);
                }
            }
        }
        return instance;
    }
}
