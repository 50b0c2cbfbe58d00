/*
 * Picasso callback for one picker image cell. On success it records the loaded drawable's
 * intrinsic size and marks the cell loaded, which makes the cell selectable.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.squareup.picasso.Callback;

public class ImageSizeCallback implements Callback {
    public final StickerAdapter.StickerImageViewHolder holder;

    public ImageSizeCallback(StickerAdapter stickerAdapter, StickerAdapter.StickerImageViewHolder stickerImageViewHolder) {
        this.holder = stickerImageViewHolder;
    }

    @Override
    public void onSuccess() {
        holder.imageHeight = holder.imageView.getDrawable().getIntrinsicHeight();
        holder.imageWidth = holder.imageView.getDrawable().getIntrinsicWidth();
        holder.loaded = true;
    }

    /**
     * On failure, loaded stays false, so clicks on this cell never select it.
     */
    @Override
    public void onError(Exception e) {

    }
}
