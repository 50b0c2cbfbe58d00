package com.dalveren.leego.util;

import android.graphics.drawable.Drawable;

/**
 * Told how an image load goes.
 */
public interface ImageLoaderListener {
    void onStart();

    void onProgressUpdate(float progress);

    void onSuccess(Drawable drawable);

    void onFailure();

    void onCancel();
}
