package com.dalveren.materialdialogs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.content.Context;

import java.io.File;

public class Utils {
    private Utils() {
    }

    /**
     * The given file, or a new "Temp_<time>.mp4" in the app's cache folder.
     */
    public static File resolveFile(Context context, File file) {
        if (file != null) {
            return file;
        }
        return new File(context.getCacheDir(), "Temp_" + System.currentTimeMillis() + ".mp4");
    }

    /**
     * Copies each route parameter into the navigation data; a parameter replaces a data entry of
     * the same name.
     */
    public static void putParams(JsonObject params, JsonObject data) {
        if (params == null || data == null) {
            return;
        }
        for (java.util.Map.Entry<String, JsonElement> entry : params.entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
    }
}
