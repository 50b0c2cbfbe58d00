/*
 * Translates loader outcomes into the view library's ImageLoader.Listener calls: success passes
 * the drawable on and failure calls onImageLoadFailed. Cancel, start and progress are dropped, so
 * a cancelled load reports neither outcome.
 */
package com.dalveren.app.ui.home.native_home.engine;

import android.graphics.drawable.Drawable;

import com.dalveren.leego.util.ImageLoaderListener;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;

public final class ImageLoaderCallbackListener implements ImageLoaderListener {

    public final ImageLoader.Listener listener;

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onCancel() {
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onProgressUpdate(float f) {
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onStart() {
    }

    public ImageLoaderCallbackListener(ImageLoader.Listener listener) {
        this.listener = listener;
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onFailure() {
        // The field is read into a local before the null check. A null listener makes both
        // outcomes no-ops.
        ImageLoader.Listener listener = this.listener;
        if (listener != null) {
            listener.onImageLoadFailed();
        }
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onSuccess(Drawable drawable) {
        ImageLoader.Listener listener = this.listener;
        if (listener != null) {
            listener.onImageLoadSuccess(drawable);
        }
    }
}
