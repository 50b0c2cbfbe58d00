/*
 * Shows a cursor of local media as square thumbnails and lets the user pick one item, or tap it
 * again to drop it. Each bind rebuilds an SSZLocalMedia from the current cursor row, loads an
 * image or a video frame through MediaPicasso, and highlights the row whose path equals
 * selectedPath. A tap first runs canSelect, which checks the file, the video status and the
 * duration and shows toasts through the listener. It then either clears the selection and resets
 * the magic effect's gallery background, or hands the item to the widget's handleMediaSelected.
 * The listener is cast to SSZMediaGallerySamllWidget at every use, so any other implementation
 * fails with ClassCastException once a toast or tap reaches it.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.DecimalFormat;

public class GallerySmallAdapter extends BaseListAdapter<SSZLocalMedia>{

    /**
     * Row source; null or closed means an empty list, as getItemCount shows.
     */
    public Cursor cursor;
    public SmallWidgetListener listener;
    public float itemSize;
    /**
     * Index of the selected row, -1 for none; bind moves it when the selected path appears at a
     * new position, and a tap on this index unselects.
     */
    public int selectedPosition = -1;
    /**
     * Rows are matched against this by equals; the empty string set on unselect matches no row.
     */
    public String selectedPath;
    /**
     * Compared directly with getDuration, so it uses the same unit; canSelect divides it by 1000
     * for the toast text.
     */
    public long minDuration;
    /**
     * Returns true only when a listener is set, the file exists, and, for videos, the media status
     * is 1 and the length lies between minDuration and 600000 inclusive. Each failing check shows
     * its own toast and returns false. A null listener returns false with no toast, and images
     * skip both video checks.
     */
    public static boolean canSelect(GallerySmallAdapter galleryAdapter, SSZLocalMedia localMedia) {
        boolean can = false;
        if (galleryAdapter.listener != null) {
            String path = localMedia.getPath();
            // Checked first, so a missing file never reaches checkMediaStatus.
            if (!new File(path).exists()) {
                ((SSZMediaGallerySamllWidget) galleryAdapter.listener)
                        .showCenterToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
                return false;
            }
            can = true;
            boolean isVideo = localMedia.getPictureType().startsWith("video");
            if (isVideo) {
                int mediaStatus = com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils
                        .checkMediaStatus(path);
                // Only status 1 passes; 2 and 3 get distinct format toasts, and any other value is
                // rejected with no message.
                if (mediaStatus != 1) {
                    if (mediaStatus == 2) {
                        ((SSZMediaGallerySamllWidget) galleryAdapter.listener)
                                .showCenterToast(AppTools.getString(R.string.media_sdk_toast_video_format));
                    } else if (mediaStatus == 3) {
                        ((SSZMediaGallerySamllWidget) galleryAdapter.listener)
                                .showCenterToast(AppTools.getString(R.string.media_sdk_toast_video_abnormal_format));
                    }
                    return false;
                }
            }
            long minDurationInner = galleryAdapter.minDuration;
            // Both bounds are inclusive: with minDuration 3000, a 3000 ms clip passes, while 2999
            // ms and 600001 ms fail. The toast then shows the minimum as "3.0" and the fixed upper
            // figure 600.
            if (isVideo && (localMedia.getDuration() < minDurationInner || localMedia.getDuration() > 600 * 1000)) {
                ((SSZMediaGallerySamllWidget) galleryAdapter.listener).showCenterToast(
                        AppTools.getFormattedString(R.string.media_sdk_toast_template_video_durationlimit, new DecimalFormat("#0.0").format(minDurationInner / 1000f),
                                600L));
                return false;
            }

        }
        return can;
    }

    public GallerySmallAdapter(Context context) {
        super(context);
    }

    /**
     * Passing the same reference is a no-op that avoids a full redraw; any other cursor, including
     * null, replaces the current one and refreshes every row.
     */
    public void setCursor(Cursor cursor) {
        if (cursor == this.cursor) {
            return;
        }
        this.cursor = cursor;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as zero rows, so the list never queries it.
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemCount already bounds position, so a failed move means the cursor no longer
        // matches the list, and binding stops with an exception instead of showing a wrong row.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position "
                    + position
                    + " when trying to bind view holder");
        }
        GalleryItemViewHolder itemViewHolder = (GalleryItemViewHolder) holder;
        final SSZLocalMedia media = SSZLocalMedia
                .valueOf(cursor);
        String path = media.getPath();
        String mimeType = media.getPictureType();
        // Stores the adapter position on the media, so the click handler and later callbacks see
        // which row produced it.
        media.setPosition(position);
        // Rows with an empty path return here, before the highlight, cover and click listener are
        // set.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        //显示选中的效果
        if (!TextUtils.isEmpty(selectedPath) && selectedPath.equals(path)) {
            itemViewHolder.coverLayout.setSelected(true);
            // Keeps selectedPosition in step with the path after rows shift, so the unselect check
            // in the click handler compares against the current row.
            if (selectedPosition != position) {
                selectedPosition = position;
            }
        } else {
            itemViewHolder.coverLayout.setSelected(false);
        }
        // Any MIME type that does not start with image takes the video branch.
        if (mimeType.startsWith("image")) {
            itemViewHolder.durationText.setVisibility(View.GONE);
            RequestCreator rc = MediaPicasso
                    .getPicasso(context).load(path.startsWith("file://") ? path : "file://" + path);
            // resize together with onlyScaleDown caps decoding at 320 px square without enlarging
            // smaller sources. RGB_565 uses two bytes per pixel instead of four. The shared tag
            // lets all these loads be paused or cancelled together.
            rc.resize(320, 320);
            rc.centerCrop();
            rc.placeholder(R.drawable.media_sdk_image_placeholder);
            rc.config(Bitmap.Config.RGB_565);
            rc.tag("media_sdk_photo_tag");
            rc.error(R.drawable.media_sdk_image_placeholder);
            rc.onlyScaleDown();
            rc.into(itemViewHolder.cover, null);
        } else {
            itemViewHolder.durationText.setVisibility(View.VISIBLE);
            String formatVideoDuration = "";
            // The integer division by 10 happens before ceil, so the value is truncated to
            // hundredths: 12345 ms gives 1234, then 12.34, shown as "12.3".
            double videoDuration = Math.ceil((double) (0 + media.getDuration() / 10)) / 100;
            // 时长显示精度为 0.1s
            if (videoDuration == 600 && (media.getDuration() % 1000 > 0)) {
                videoDuration = videoDuration + 0.1;
            }
            formatVideoDuration = new DecimalFormat("#0.0").format(videoDuration);
            itemViewHolder.durationText.setText(formatVideoDuration + "s");
            // The request URI carries both the file path and the media id.
            String url = "video:" + path + "?id=" + media.getId();
            Uri build = Uri.parse(url);
            RequestCreator rc = MediaPicasso
                    .getPicasso(context).load(build);
            rc.resize(320, 320);
            rc.centerCrop();
            // Unlike the image branch, this request sets only an error drawable and no
            // placeholder.
            rc.error(R.drawable.media_sdk_image_placeholder);
            rc.tag("media_sdk_photo_tag");
            rc.config(Bitmap.Config.RGB_565);
            rc.onlyScaleDown();
            rc.into(itemViewHolder.cover, null);
        }
        // Each bind sets a new listener, replacing the one left from the holder's previous row.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invalid media ignore the tap entirely, with no toast and no tracking.
                if (!media.isVaild()) {
                    return;
                }
                if (listener != null) {
                    // The tap is tracked with the canSelect result before any state changes, so
                    // rejected taps are recorded too.
                    boolean canSelectFile = canSelect(GallerySmallAdapter.this, media);
                    ((SSZMediaGallerySamllWidget) listener)
                            .trackSelectEvent(media, canSelectFile, 9);
                    if (canSelectFile) {
                        SSZMediaGallerySamllWidget widget = (SSZMediaGallerySamllWidget) listener;
                        // The selection state is read and cleared on the widget's adapter field,
                        // not on this.
                        GallerySmallAdapter galleryAdapter = widget.adapter;
                        // A second tap on the selected row unselects it; notifyDataSetChanged
                        // redraws every row so the old highlight disappears.
                        if (galleryAdapter.selectedPosition == position) {
                            // 再次点击已选中项时取消选中
                            galleryAdapter.selectedPosition = -1;
                            galleryAdapter.selectedPath = "";
                            galleryAdapter.notifyDataSetChanged();
                            if (widget.callback != null) {
                                MagicEffectSelectView effectView = (MagicEffectSelectView) widget.callback;
                                FeatureToggle2.log("MagicEffectSelectView", "unSelect: mMagicEffectSelectCallback != null? "
                                        + (effectView.mMagicEffectSelectCallback != null)
                                        + " mMagicType = " + effectView.mMagicType
                                        + " mCameraType = " + effectView.mCameraType);
                                // Only magic type 0 resets anything. Camera type 1 clears the
                                // primary effect's gallery background and type 2 clears the
                                // secondary's; each then reports that effect as changed even when
                                // it is null. Any other camera type does nothing.
                                if (effectView.mMagicEffectSelectCallback != null && effectView.mMagicType == 0) {
                                    int cameraType = effectView.mCameraType;
                                    if (cameraType == 1) {
                                        SSZMediaMagicEffectEntity effect = effectView.primaryMagicEffect;
                                        if (effect != null) {
                                            effect.setMediaGalleryBgInfo(null);
                                        }
                                        effectView.mMagicEffectSelectCallback.onMagicEffectChanged(effectView.primaryMagicEffect);
                                    } else if (cameraType == 2) {
                                        SSZMediaMagicEffectEntity effect = effectView.secondaryMagicEffect;
                                        if (effect != null) {
                                            effect.setMediaGalleryBgInfo(null);
                                        }
                                        effectView.mMagicEffectSelectCallback.onMagicEffectChanged(effectView.secondaryMagicEffect);
                                    }
                                }
                            }
                        } else {
                            // Selecting a new item is left to the widget; in widget mode 1 the
                            // effect view is also told to update its gallery selection with false.
                            widget.handleMediaSelected(media, position, 9);
                            if (widget.widgetMode == 1) {
                                if (widget.callback != null) {
                                    ((MagicEffectSelectView) widget.callback).updateGallerySelect(false);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's root are not applied.
        View view = inflater.inflate(R.layout.media_sdk_item_gallery_small_widget, null, false);
        return new GalleryItemViewHolder(view);
    }

    /**
     * Inner class so it can read the adapter's itemSize; the cover becomes a square of itemSize
     * truncated to int, so 180.7 gives 180 by 180. itemSize must be set before holders are
     * created, because recycled holders keep their first size, and the cover's parent must be a
     * FrameLayout for the cast.
     */
    public class GalleryItemViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView cover;
        public FrameLayout coverLayout;
        public TextView durationText;

        public GalleryItemViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            coverLayout = view.findViewById(R.id.lyt_cover);
            durationText = view.findViewById(R.id.tv_duration);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cover.getLayoutParams();
            lp.width = (int) itemSize;
            lp.height = lp.width;
            cover.setLayoutParams(lp);
        }
    }


    /**
     * Empty marker type; every use casts it to SSZMediaGallerySamllWidget.
     */
    public interface SmallWidgetListener {
    }

}
