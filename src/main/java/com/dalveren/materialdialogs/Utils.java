package com.dalveren.materialdialogs;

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
}
