/*
 * Delivers a loaded drawable into a virtual-view ImageBase. Cancel, failure, progress and start
 * are ignored, so the image stays as it was whenever a load does not succeed.
 */
package com.dalveren.app.ui.home.native_home.engine;

import android.graphics.drawable.Drawable;

import com.dalveren.leego.util.ImageLoaderListener;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

public final class ImageBaseListener implements ImageLoaderListener {

    public final ImageBase imageBase;

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onCancel() {
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onFailure() {
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onProgressUpdate(float f) {
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onStart() {
    }

    @Override // com.dalveren.leego.util.ImageLoaderListener
    public void onSuccess(Drawable drawable) {
        ImageBase imageBase = this.imageBase;
        // A null imageBase, as when bindImage received none, makes success a no-op.
        if (imageBase != null) {
            imageBase.setImageDrawable(drawable, true);
        }
    }

    public ImageBaseListener(ImageBase imageBase) {
        this.imageBase = imageBase;
    }
}
