/*
 * Used for loads without a resize target, this Picasso callback matches the ImageView to the
 * drawable's intrinsic size once loading succeeds, just as ImageFitCallback does; on error nothing
 * changes.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.widget.ImageView;

import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

public class ImageFitFallbackCallback implements com.squareup.picasso.Callback {

    public final ImageView imageView;

    public ImageFitFallbackCallback(ImageView imageView) {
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
