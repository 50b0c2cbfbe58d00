/*
 * Binds and handles taps for pick-gallery items, using the adapter's selectedList as the selection
 * state. Mode 2 shows numbered check marks, mode 3 selects without the check animation, and in
 * every mode except 3 unchosen items are dimmed once maxCount is reached. Preview-area taps open a
 * preview, and select taps go through the callback's canSelect; both run a missing-file check and
 * the shared debounce first. Each select tap that passes those checks is tracked with an action
 * string.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

public class PickGalleryHelper extends BaseGalleryHelper<MediaPickGalleryAdapter.MediaViewHolder, MediaPickGalleryAdapter> {
    /**
     * Loaded once and reused for every check-mark tap.
     */
    public Animation selectAnimation;

    public PickGalleryHelper(Context context) {
        super(context);
        selectAnimation = MediaSdkUtils.loadAnimation(context, R.anim.media_sdk_pick_modal_in);
    }

    @Override
    public void bindItem(MediaPickGalleryAdapter.MediaViewHolder itemViewHolder, SSZLocalMedia media, int position) {
        // Check marks are visible only in mode 2.
        if (selectMode == 2) {
            itemViewHolder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.checkLayout.setVisibility(View.GONE);
        }
        if (selectMode != 3) {
            // Once the selection is full, items not already chosen are dimmed while chosen ones
            // stay clear: with maxCount 5 and five items chosen, only those five stay undimmed.
            if (adapter.selectedList.size() >= maxCount && !adapter.isSelected(media)) {
                itemViewHolder.cover.setColorFilter(ContextCompat.getColor(context, R.color.media_sdk_filter_color_fa),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                itemViewHolder.cover.clearColorFilter();
            }
        }
        if (selectMode == 2 && adapter.isSelected(media)) {
            itemViewHolder.checkView.setSelected(true);
            // The number shown is getSelectIndex exactly as returned, without the +1 the preview
            // helper adds.
            if (adapter.getSelectIndex(media) != -1) {
                itemViewHolder.checkView
                        .setText(String.valueOf(adapter.getSelectIndex(media)));
            }
        } else {
            itemViewHolder.checkView.setSelected(false);
            itemViewHolder.checkView.setText("");
        }

    }

    @Override
    public void onItemClick(MediaPickGalleryAdapter.MediaViewHolder viewHolder, SSZLocalMedia media, int position, View v) {
        // Taps on any other view of the item are ignored here.
        if (v == viewHolder.previewArea) {
            if (!isFileValid(media.getPath())) {
                MediaSdkUtils.getMediaTypeCode(media.getPictureType());
                showToast(getFileDeletedMessage());
            } else {
                // Shares the debounce with onItemSelect, so a select tap within 350 ms of a
                // preview tap is dropped.
                if (!isRepeatClick()) {
                    MediaPickGalleryView mediaPickGalleryView = (MediaPickGalleryView) galleryView;
                    if (mediaPickGalleryView.pickCallback != null) {
                        mediaPickGalleryView.pickCallback.onPreview(position, media, mediaPickGalleryView.currentFolder);
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelect(MediaPickGalleryAdapter.MediaViewHolder viewHolder, SSZLocalMedia localMedia, int position) {
        if (!isFileValid(localMedia.getPath())) {
            MediaSdkUtils.getMediaTypeCode(localMedia.getPictureType());
            showToast(getFileDeletedMessage());
        } else {
            if (!isRepeatClick()) {
                MediaPickGalleryView mediaPickGalleryView = (MediaPickGalleryView) galleryView;
                // A null callback makes the item unselectable, which is tracked as
                // exceed_selection.
                boolean canSelectable =
                        mediaPickGalleryView.pickCallback != null && mediaPickGalleryView.pickCallback.canSelect(localMedia);
                if (canSelectable) {
                    // Captured before the callbacks run, so the tracked action reflects the state
                    // at tap time even if a callback changes the adapter's selection.
                    boolean wasSelected = adapter.isSelected(localMedia);
                    if (wasSelected) {
                        viewHolder.checkView.setSelected(false);
                        viewHolder.checkView.setText("");
                        if (mediaPickGalleryView.pickCallback != null) {
                            mediaPickGalleryView.pickCallback.onUnselect(position, localMedia);
                        }
                    } else {
                        // Mode 3 selects without setting or animating the check view.
                        if (selectMode == 3) {
                            if (mediaPickGalleryView.pickCallback != null) {
                                if (mediaPickGalleryView.pickCallback != null) {
                                    mediaPickGalleryView.pickCallback.onSelect(position, localMedia);
                                }
                            }
                        } else {
                            viewHolder.checkView.setSelected(true);
                            viewHolder.checkView.startAnimation(selectAnimation);
                            if (mediaPickGalleryView.pickCallback != null) {
                                mediaPickGalleryView.pickCallback.onSelect(position, localMedia);
                            }
                        }
                    }

                    // The tracked action follows whether this tap selected or unselected the item.
                    reportTrack(localMedia, !wasSelected ? "true" : "cancel_selection");
                } else {
                    // Rejected taps are only tracked; no toast is shown here.
                    reportTrack(localMedia, "exceed_selection");
                }
            }
        }
    }

    @Override
    public void clearSelection() {
        // Only empties the list; no views are redrawn here.
        if (adapter.selectedList != null) {
            adapter.selectedList.clear();
        }
    }

    public final void reportTrack(SSZLocalMedia media, String actionType) {
        String pictureType = media.getPictureType();
        // Any MIME type that is not an image is reported as video.
        String mediaType = (pictureType.startsWith("image")) ? "photo" : "video";
        tracker.reportMediaSelectClick(trackPage, mediaType, actionType, "");
    }
}
