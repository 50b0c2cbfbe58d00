/*
 * Click handler for one image cell in the picker, built at bind time with the adapter, holder,
 * position and item. A click selects only when the adapter has a callback and the cell's image has
 * loaded, and it passes on the size recorded at load.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;

public final class StickerItemClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;

    public final StickerAdapter.StickerImageViewHolder holder;

    public final int position;

    public final StickerIcon icon;

    public StickerItemClickListener(StickerAdapter stickerAdapter, StickerAdapter.StickerImageViewHolder stickerImageViewHolder, int position, StickerIcon stickerIcon) {
        this.adapter = stickerAdapter;
        this.holder = stickerImageViewHolder;
        this.position = position;
        this.icon = stickerIcon;
    }

    @Override
    public final void onClick(View view) {
        StickerAdapter stickerAdapter = this.adapter;
        StickerAdapter.StickerImageViewHolder stickerImageViewHolder = this.holder;
        int position = this.position;
        StickerIcon stickerIcon = this.icon;
        // Read at click time, so a callback set after binding still applies.
        StickerAdapter.StickerSelectCallback callback = stickerAdapter.selectCallback;
        // Only selectable once the image has loaded and its size is known
        if (callback != null && stickerImageViewHolder.loaded) {
            // The callback must be a StickerSelectionHandler, because it is cast to that type
            // below.
            int width = stickerImageViewHolder.imageWidth;
            int height = stickerImageViewHolder.imageHeight;
            ((StickerSelectionHandler) callback).onStickerSelected(position, stickerIcon, width, height);
        }
    }
}
