package com.dalveren.sz.sargeras.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.File;

public class SSPEditorUtils {
    private SSPEditorUtils() {
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * True when no pixel has a red, green or blue value above threshold (0..255).
     */
    public static boolean isPureBlackImage(Bitmap bitmap, int threshold) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                if (Color.red(pixel) > threshold || Color.green(pixel) > threshold || Color.blue(pixel) > threshold) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Drops the editor engine's decoded image frames; nothing to drop while the engine isn't
     * loaded.
     */
    public static void cleanupImageCache() {
        if (FeatureRegistry.isRegistered("Sargeras")) {
            nativeCleanupImageCache();
        }
    }

    private static native void nativeCleanupImageCache();
}
