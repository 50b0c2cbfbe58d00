/*
 * Binds and handles taps for gallery items in preview mode. Binding reads the selection from the
 * view's pickCallback, keyed by path, and the limit from the gallery view's totals. Selected items
 * always show a 1-based number, and unselected ones are dimmed once the total reaches the maximum.
 * Select taps skip the file check and debounce; they toggle by searching the adapter's
 * selectedList by path and then notify the callback.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

public class PreviewGalleryHelper extends BaseGalleryHelper<MediaPickGalleryAdapter.MediaViewHolder, MediaPickGalleryAdapter> {

    public PreviewGalleryHelper(Context context) {
        super(context);
    }


    @Override
    public void bindItem(MediaPickGalleryAdapter.MediaViewHolder itemViewHolder, SSZLocalMedia media, int position) {
        // At or above the limit, only items the callback reports as selected stay undimmed; with
        // no callback every item is dimmed.
        if (galleryView.getTotalSelectCount() >= galleryView.getMaxSelectNum()) {
            MediaPickGalleryView mediaPickGalleryView = (MediaPickGalleryView) galleryView;
            boolean isChecked = mediaPickGalleryView.pickCallback != null
                    && mediaPickGalleryView.pickCallback.isSelected(media.getPath());
            if (!isChecked) {
                itemViewHolder.cover.setColorFilter(ContextCompat.getColor(context, R.color.media_sdk_filter_color_fa),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                itemViewHolder.cover.clearColorFilter();
            }
        } else {
            itemViewHolder.cover.clearColorFilter();
        }
        MediaPickGalleryView pickGalleryView = (MediaPickGalleryView) galleryView;
        // Without a callback every item reads as unselected.
        int index = pickGalleryView.pickCallback != null
                ? pickGalleryView.pickCallback.getSelectedIndex(media.getPath()) : -1;
        if (index != -1) {
            itemViewHolder.checkView.setSelected(true);
            if (index != -1) {
                // Callback indices start at zero, so the first chosen item shows "1".
                itemViewHolder.checkView.setText(String.valueOf(index + 1));
            }

        } else {
            itemViewHolder.checkView.setSelected(false);
            itemViewHolder.checkView.setText("");
        }

    }

    @Override
    public void onItemClick(MediaPickGalleryAdapter.MediaViewHolder viewHolder, SSZLocalMedia media, int position, View v) {
        // Same preview handling as the pick helper, including the missing-file toast and the
        // shared debounce.
        if (v == viewHolder.previewArea) {
            if (!isFileValid(media.getPath())) {
                MediaSdkUtils.getMediaTypeCode(media.getPictureType());
                showToast(getFileDeletedMessage());
            } else {
                if (!isRepeatClick()) {
                    MediaPickGalleryView mediaPickGalleryView = (MediaPickGalleryView) galleryView;
                    if (mediaPickGalleryView.pickCallback != null) {
                        mediaPickGalleryView.pickCallback
                                .onPreview(position, media, mediaPickGalleryView.currentFolder);
                    }
                }
            }
        }
    }

    /**
     * Runs no file check and no debounce. The search is linear in selectedList, and a null media
     * skips it and goes straight to onSelect.
     */
    @Override public void onItemSelect(MediaPickGalleryAdapter.MediaViewHolder viewHolder, SSZLocalMedia localMedia, int position) {
        // 在已选列表中按路径查找
        int index = -1;
        if (localMedia != null && adapter.selectedList.size() > 0) {
            for (int i = 0; i < adapter.selectedList.size(); i++) {
                if (localMedia.getPath().equals(adapter.selectedList.get(i).getPath())) {
                    index = i;
                    break;
                }
            }
        }
        // A path found in the list means unselect, otherwise select; unlike the pick helper, no
        // canSelect check or tracking happens here.
        if (index != -1) {
            MediaPickGalleryView mediaPickGalleryView = (MediaPickGalleryView) galleryView;
            if (mediaPickGalleryView.pickCallback != null) {
                mediaPickGalleryView.pickCallback.onUnselect(position, localMedia);
            }

        } else {
            MediaPickGalleryView mediaPickGalleryView = (MediaPickGalleryView) galleryView;

            if (mediaPickGalleryView.pickCallback != null) {
                if (mediaPickGalleryView.pickCallback != null) {
                    mediaPickGalleryView.pickCallback.onSelect(position, localMedia);
                }
            }
        }
    }

}
