/*
 * Adapter for the sticker picker grid. Rows of type Gif or GifEntrance use a GIF holder, which
 * takes the file from the media cache or downloads it first. Every other row loads its icon
 * through Picasso and becomes selectable once ImageSizeCallback has recorded its size. Each row's
 * height comes from the screen width, and each GIF position is reported to tracker once.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.holder.GifStickerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸列表的adapter
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    // 所有贴纸数据
    public final List<StickerIcon> stickers = new ArrayList<>();

    // 统计贴纸数据上报
    public StickerHost tracker;

    // 防止重复上报贴纸数据
    public final List<Integer> showingStickers = new ArrayList<>();

    public StickerAdapter(Context context) {
        this.context = context;
    }

    // Item height: a third of the screen width minus a margin
    public final void adjustItemHeight(View view) {
        // Example: on a 1080-pixel-wide screen where dp2px returns 60, the height is 1080 / 3.0 -
        // 60 = 300. The int cast then drops any fraction.
        float height = context.getResources().getDisplayMetrics().widthPixels / 3.0f - FeatureToggle2.dp2px(context, 20);
        // The view's layout params must be RelativeLayout params, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        imageViewParams.height = (int) height;
        view.setLayoutParams(imageViewParams);
    }

    public void setStickers(List<StickerIcon> newStickers) {
        // Copies into the adapter's own list, so later edits to newStickers are not seen.
        // showingStickers is not cleared, so positions already reported stay reported.
        stickers.clear();
        stickers.addAll(newStickers);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 selects GifStickerViewHolder in onCreateViewHolder, and 0 selects
        // StickerImageViewHolder.
        return stickers.get(position).stickerType == StickerType.Gif || stickers.get(position).stickerType == StickerType.GifEntrance ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof GifStickerViewHolder) {
            GifStickerViewHolder gifHolder = (GifStickerViewHolder) holder;
            final StickerIcon itemGif = stickers.get(position);
            if (itemGif != null) {
                // Reset before the lookup, so a recycled holder does not keep the previous GIF's
                // state.
                gifHolder.gifLoaded = false;
                FeatureToggle2.logInfo("ORLA", "the stickerType:" + itemGif.stickerType);
                gifHolder.stickerSelectCallback = this.selectCallback;
                gifHolder.stickerIcon = itemGif;
                // Uses the same resource type and URL as the download below. An empty or null path
                // means the GIF is not cached yet.
                String gifFilePath = SSZMediaCacheManager.getInstance().controller.getFilePath(103, itemGif.stickIconUrl);
                if (TextUtils.isEmpty(gifFilePath)) {
                    // The callback applies the path only if this holder is still bound at the same
                    // position when the download finishes.
                    GifDownloadCallback gifCallback = new GifDownloadCallback(this, gifHolder);
                    SimpleDownloadManager.getInstance().downloadResource(103, itemGif.stickIconUrl, gifCallback);
                } else {
                    FeatureToggle2.logInfo("ORLA", "direct use the path:" + gifFilePath);
                    gifHolder.placeholder.setGifPath(gifFilePath);
                    gifHolder.gifLoaded = true;
                }

                // 防止重复字典上报
                if (!showingStickers.contains(position)) {
                    // tracker must be set before any GIF row binds.
                    tracker.onActionEnd(itemGif.imageId, position);
                    showingStickers.add(position);
                }

            }

            // Runs even when the item is null, so the cell still gets its computed height.
            adjustItemHeight(gifHolder.placeholder);
        }

        if (holder instanceof StickerImageViewHolder) {
            StickerImageViewHolder imgHolder = (StickerImageViewHolder) holder;
            final StickerIcon item = stickers.get(position);
            if (item != null) {
                // Cleared on each bind, so a recycled holder stays unselectable until its new
                // image loads.
                imgHolder.loaded = false;
                MediaPicasso.getPicasso(context).load(item.stickIconUrl).into(imgHolder.imageView, new ImageSizeCallback(this, imgHolder));
                // The listener keeps this bind's position and item. notifyDataSetChanged rebinds
                // the row and replaces the listener.
                imgHolder.imageView.setOnClickListener(new StickerItemClickListener(this, imgHolder, position, item));
            }

            adjustItemHeight(imgHolder.imageView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new GifStickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meida_sticker_layout_photo_editor_sticker_choose_item, parent, false));
        }
        return new StickerImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meida_sticker_layout_photo_editor_sticker_choose_img_item, parent, false));
    }

    /**
     * Holds one image cell. imageWidth, imageHeight and loaded are written by ImageSizeCallback
     * and read by StickerItemClickListener.
     */
    public static class StickerImageViewHolder extends RecyclerView.ViewHolder {

        public int imageWidth;
        public int imageHeight;
        public ImageView imageView;
        public boolean loaded;

        public StickerImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_view);
        }
    }

    /**
     * Download listener for one GIF cell. Weak references let the holder and adapter be collected
     * while the download runs. The position is taken when the download starts, so a result is
     * applied only if the holder still exists and is bound at that position.
     */
    @SuppressWarnings("WeakerAccess")
    public static class GifDownloadCallback implements SimpleDownloadManager.DownloadCallback {

        public final WeakReference<GifStickerViewHolder> holderRef;
        public final WeakReference<StickerAdapter> adapterRef;
        public final int position;

        public GifDownloadCallback(StickerAdapter adapter, GifStickerViewHolder holder) {
            adapterRef = new WeakReference<>(adapter);
            holderRef = new WeakReference<>(holder);
            position = holder.getAdapterPosition();
        }

        // The holder may have been recycled for another position while downloading
        public final boolean isHolderAlive() {
            RecyclerView.ViewHolder gifHolder = this.holderRef.get();
            StickerAdapter adapter = this.adapterRef.get();
            return gifHolder != null && adapter != null && gifHolder.getAdapterPosition() == this.position;
        }

        @Override
        public void onStart() {
            if (isHolderAlive()) {
                // Shows a fixed drawable in the placeholder while the GIF downloads.
                holderRef.get().placeholder.setImageResource(R.drawable.media_sticker_editor_bg_magic_select);
            }
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onSuccess(String absolutePath) {
            // Marks the holder loaded and hands the downloaded file to the placeholder. A result
            // for a holder that has moved is dropped.
            if (isHolderAlive()) {
                GifStickerViewHolder gifHolder = holderRef.get();
                gifHolder.gifLoaded = true;
                gifHolder.placeholder.setGifPath(absolutePath);
            }
        }

        /**
         * Errors, pauses and cancels leave gifLoaded false and the placeholder unchanged.
         */
        @Override
        public void onError() {
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * GIF holders receive this at bind time, and image-cell clicks read it at click time.
     */
    public StickerSelectCallback selectCallback;

    public interface StickerSelectCallback {
    }
}
