/*
 * Picasso callback that, once the image is set, resizes the ImageView to the loaded drawable's
 * intrinsic width and height through MediaViewUtils; a failed load leaves the view's size
 * unchanged.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.widget.ImageView;

import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public class ImageFitCallback implements com.squareup.picasso.Callback {

    public final ImageView imageView;

    public ImageFitCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        int width = this.imageView.getDrawable().getIntrinsicWidth();
        int height = this.imageView.getDrawable().getIntrinsicHeight();
        MediaViewUtils.adjustImageViewSize(this.imageView, width, height);
    }

    @Override
    public void onError(Exception e) {
    }

}
