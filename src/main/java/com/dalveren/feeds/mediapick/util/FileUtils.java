package com.dalveren.feeds.mediapick.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The picker's folders, under the app's "mediapick" folder (external when there is one), which the
 * React module's clear() deletes.
 */
public final class FileUtils {

    private static File dir(Context context, String name) {
        File root = context.getExternalFilesDir("mediapick");
        if (root == null) {
            root = new File(context.getFilesDir(), "mediapick");
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    public static File getUploadCacheDir(Context context) {
        return dir(context, "upload");
    }

    public static File getPictureDir(Context context) {
        return dir(context, Environment.DIRECTORY_PICTURES);
    }
}
