package com.dalveren.materialdialogs;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    /** Copies a route's query parameters into the navigation data, replacing equal keys. */
    public static void putParams(JsonObject params, JsonObject data) {
        for (java.util.Map.Entry<String, JsonElement> entry : params.entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
    }
}
