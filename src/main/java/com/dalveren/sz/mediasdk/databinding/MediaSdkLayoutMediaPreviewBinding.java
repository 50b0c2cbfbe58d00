package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

/** The views of one picked item in the bottom strip (layout media_sdk_layout_media_preview). */
public final class MediaSdkLayoutMediaPreviewBinding {
    public final FrameLayout rootView;
    public final FrameLayout container;
    public final RoundedImageView ivMediaPreview;
    public final ImageView ivRemove;
    public final RelativeLayout lytRemove;
    public final View previewBorder;
    public final TextView tvDuration;

    public MediaSdkLayoutMediaPreviewBinding(FrameLayout rootView, FrameLayout container, RoundedImageView ivMediaPreview,
                                             ImageView ivRemove, RelativeLayout lytRemove, View previewBorder,
                                             TextView tvDuration) {
        this.rootView = rootView;
        this.container = container;
        this.ivMediaPreview = ivMediaPreview;
        this.ivRemove = ivRemove;
        this.lytRemove = lytRemove;
        this.previewBorder = previewBorder;
        this.tvDuration = tvDuration;
    }
}
