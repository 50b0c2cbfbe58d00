package com.dalveren.app.manager;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its caches on the device: the image cache folder ("image_cache" under the
 * cache directory), which the native image loader and the React image views share and the disk
 * usage monitor watches.
 */
public class StorageManager {

    public final Context context;

    public StorageManager(Context context) {
        this.context = context;
    }

    /** The image cache folder's absolute path; the folder is made when it is missing. */
    public String getImageCachePath() {
        File dir = new File(context.getCacheDir(), "image_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
