/*
 * Processes a captured image on a background thread and posts success or failure to the UI thread.
 */
package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.manager.ImageManager;

import org.androidannotations.api.UiThreadExecutor;

@SuppressWarnings("deprecation")
public final class RotationModule extends OpenCamera2Module {
    public RotationModule(Context context) {
        super(context);
    }

    public static void rotateImage(final RotationModule module, String img, int rotation) {
        try {
            // A null path is answered as a cancel with code 2. Exceptions are answered with code
            // -1.
            String newPath = ImageManager.getInstance().processImage(img, rotation);
            if (newPath == null) {
                UiThreadExecutor.runTask("", new RotationFailureRunnable(module, 2, "User Cancel"), 0L);
                return;
            }
            // The reply reports rotation 0 together with the new path.
            UiThreadExecutor.runTask("", new RotationSuccessRunnable(module, newPath, 0), 0L);
        } catch (Exception e) {
            AppLogger.logException(e);
            UiThreadExecutor.runTask("", new RotationFailureRunnable(module, -1, e.toString()), 0L);
        }
    }
}
