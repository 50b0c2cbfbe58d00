/*
 * RecyclerView adapter that shows the bitmaps in the public thumbnails list, one item per bitmap.
 * The list starts empty, so items appear only after a caller adds bitmaps to it and notifies the
 * adapter. Each item is inflated from the thumbnail layout and its image width is forced to
 * itemWidth.
 */
package com.dalveren.sz.mediasdk.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

public class CoverThumbnailAdapter extends RecyclerView.Adapter<CoverThumbnailAdapter.ThumbnailViewHolder> {
    public final int thumbnailWidth;
    public final List<Bitmap> thumbnails;
    public final LayoutInflater inflater;
    public final int itemWidth;

    public CoverThumbnailAdapter(Context context, int keyframeCount, int itemWidth) {
        // The keyframe count is stored under this name but is used only as the list's initial
        // capacity.
        this.thumbnailWidth = keyframeCount;
        this.thumbnails = new ArrayList<>(thumbnailWidth);
        inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        // A null entry in the list clears the image of that item.
        holder.imageView.setImageBitmap(thumbnails.get(position));
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.media_sdk_item_cover_thumbnail, parent, false);
        return new ThumbnailViewHolder(view);
    }

    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                // The width is overridden only when the inflated view already has layout params;
                // the height stays as the layout sets it.
                lp.width = itemWidth;
            }
            imageView.setLayoutParams(lp);
        }
    }
}
