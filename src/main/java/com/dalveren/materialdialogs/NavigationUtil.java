package com.dalveren.materialdialogs;

import android.content.Intent;

import com.dalveren.navigator.JsonHolder;

/**
 * Reads the parameters a screen was opened with: the navigator's data ("PUSH_DATA_KEY") of the
 * intent, as the given class; an intent without data gives the class read from an empty object.
 */
public class NavigationUtil {
    private NavigationUtil() {
    }

    public static <T> T paramFrom(Intent intent, Class<T> paramClass) {
        String data = intent != null && intent.hasExtra("PUSH_DATA_KEY")
                ? intent.getStringExtra("PUSH_DATA_KEY") : JsonHolder.emptyJson;
        return JsonHolder.gson.fromJson(data, paramClass);
    }
}
