package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DurationUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.BaseGalleryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid's cells. The helper decides each cell's check state and what a tap does: a tap on
 * the picture (previewArea) opens the preview, a tap on the check corner selects or unselects.
 */
public class MediaPickGalleryAdapter extends BaseListAdapter<SSZLocalMedia> {
    /** The media picked so far, in pick order. */
    public List<SSZLocalMedia> selectedList = new ArrayList<>();
    public BaseGalleryHelper<MediaViewHolder, MediaPickGalleryAdapter> helper;
    public int spanCount;

    public MediaPickGalleryAdapter(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    /** Picked media are matched by path. */
    public boolean isSelected(SSZLocalMedia media) {
        return getSelectIndex(media) != -1;
    }

    /** The one-based pick order of the media, or -1 when it is not picked. */
    public int getSelectIndex(SSZLocalMedia media) {
        if (selectedList != null && media != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).getPath().equals(media.getPath())) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public View previewArea;
        public FrameLayout checkLayout;
        public TextView checkView;
        public TextView duration;

        public MediaViewHolder(FrameLayout cell) {
            super(cell);
            Context context = cell.getContext();
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            previewArea = cover;
            duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            int corner = (int) (36 * context.getResources().getDisplayMetrics().density);
            checkLayout = new FrameLayout(context);
            cell.addView(checkLayout, new FrameLayout.LayoutParams(corner, corner, Gravity.TOP | Gravity.END));
            checkView = new TextView(context);
            checkView.setTextColor(Color.WHITE);
            checkView.setGravity(Gravity.CENTER);
            StateListDrawable state = new StateListDrawable();
            state.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFEE4D2D));
            state.addState(new int[0], new ColorDrawable(0x66000000));
            checkView.setBackground(state);
            checkLayout.addView(checkView, new FrameLayout.LayoutParams(corner / 2, corner / 2, Gravity.CENTER));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / spanCount
                : parent.getResources().getDisplayMetrics().widthPixels / spanCount;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new MediaViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MediaViewHolder holder = (MediaViewHolder) viewHolder;
        final SSZLocalMedia media = items.get(position);
        final int clicked = position;
        boolean video = media.getPictureType() != null && media.getPictureType().startsWith("video");
        MediaPicasso.getPicasso(context)
                .load(video ? "video:" + media.getPath() : FeatureToggle2.toImageUri(media.getPath()))
                .fit().centerCrop().into(holder.cover);
        holder.duration.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            holder.duration.setText(DurationUtils.formatDuration(media.getDuration(), 0, 0));
        }
        helper.bindItem(holder, media, position);
        holder.previewArea.setOnClickListener(v -> helper.onItemClick(holder, media, clicked, v));
        holder.checkLayout.setOnClickListener(v -> helper.onItemSelect(holder, media, clicked));
    }
}
