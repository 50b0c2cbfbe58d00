package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.SSZGifImageView;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerAdapter;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerSelectionHandler;

/**
 * A gif row of the sticker list. It can be chosen once its gif is on screen; the choice carries
 * the row's size.
 */
public class GifStickerViewHolder extends RecyclerView.ViewHolder {
    public final SSZGifImageView placeholder;
    public boolean gifLoaded;
    public StickerAdapter.StickerSelectCallback stickerSelectCallback;
    public StickerIcon stickerIcon;

    public GifStickerViewHolder(View itemView) {
        super(itemView);
        placeholder = itemView.findViewById(R.id.gif_view);
        placeholder.setOnClickListener(v -> {
            if (gifLoaded && stickerSelectCallback != null) {
                ((StickerSelectionHandler) stickerSelectCallback).onStickerSelected(getAdapterPosition(), stickerIcon,
                        placeholder.getWidth(), placeholder.getHeight());
            }
        });
    }
}
