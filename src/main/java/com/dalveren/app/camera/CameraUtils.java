package com.dalveren.app.camera;

import android.media.MediaScannerConnection;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Helpers for the pictures the app takes and saves.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * Has the media scanner add the saved JPEG at filePath to the phone's gallery; a null path
     * (the save failed) adds nothing.
     */
    public static void addToGallery(String filePath) {
        if (filePath == null) {
            return;
        }
        MediaScannerConnection.scanFile(ShopeeApplication.appContext, new String[]{filePath},
                new String[]{"image/jpeg"}, null);
    }
}
