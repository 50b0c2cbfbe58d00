/*
 * Reacts to the template pick screen's selection bar by reading and writing shared fields of
 * MediaTemplatePickFragment: selectedMediaList, currentIndex, tracker, config and templateId.
 * onClear reports every selected media with its type, duration and scale, then opens the template
 * preview. onItemAdded drops a media by path and moves the current slot. onItemRemoved opens a
 * fullscreen preview of the filled slots, and onItemClicked only reports the click and moves the
 * current slot.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.util.ArrayList;
import java.util.List;

public class GalleryBottomBarCallback implements MediaSelectionManager.SelectionItemListener {
    public final MediaTemplatePickFragment fragment;

    public GalleryBottomBarCallback(MediaTemplatePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClear() {
        FeatureToggle2.info(MediaTemplatePickFragment.tag, "GalleryBottomBarCallback onNextClick.");
        JsonArray mediaInfoArray = new JsonArray();
        for (SSZLocalMedia media : fragment.selectedMediaList) {
            JsonObject mediaInfo = new JsonObject();
            // The type name "photo" is reported as "image"; any other type name passes through
            // unchanged.
            mediaInfo.addProperty("media_type", fragment.getMediaTypeName(media.getPictureType()).equals("photo") ? "image" : fragment.getMediaTypeName(media.getPictureType()));
            mediaInfo.addProperty("video_duration", media.getDuration());
            // A video rotation below zero is treated as unknown and read from the file before the
            // scale is computed, which also changes the media object held in selectedMediaList.
            if (media.getPictureType().startsWith("video") && media.getRotation() < 0) {
                media.setRotation(MediaSdkUtils.getMediaInfo(media.getPath()).rotation);
            }
            mediaInfo.addProperty("media_scale", FeatureToggle2.getMediaScale(media.getPictureType(), media.getWidth(), media.getHeight(), media.getRotation()));
            mediaInfoArray.add(mediaInfo);
        }
        fragment.tracker.reportNextClick(fragment.config.getJobId(), mediaInfoArray, fragment.templateId);
        SSZTemplatePreviewParams params = fragment.buildPreviewParams();
        FragmentActivity activity = fragment.getActivity();
        SSZMediaTemplatePreviewActivity.start(activity, params, fragment.config, null, fragment.templateId);
    }

    @Override
    public void onItemAdded(int position, SSZLocalMedia media) {
        FeatureToggle2.info(MediaTemplatePickFragment.tag, "GalleryBottomBarCallback onDeleteItem position: " + position + " SSZLocalMedia: " + media.toString());
        // The media leaves the fragment's selection by path, and the given position becomes
        // currentIndex, the slot the next pick fills.
        fragment.removeMediaByPath(media.getPath());
        fragment.currentIndex = position;
        fragment.tracker.reportSelectedMediaUnselect(fragment.config.getJobId(), fragment.getMediaTypeName(media.getPictureType()), fragment.templateId);
    }

    @Override
    public void onItemRemoved(int position, SSZLocalMedia media) {
        FeatureToggle2.info(MediaTemplatePickFragment.tag, "GalleryBottomBarCallback onItemClick position: " + position + " SSZLocalMedia: " + media.toString());
        fragment.tracker.reportSelectedMediaBar(fragment.config.getJobId(), fragment.getMediaTypeName(media.getPictureType()), fragment.templateId, true);
        // position indexes selectedMediaList directly, so it must be a valid slot; empty slots
        // stay in that list with an empty path.
        SSZLocalMedia clickedMedia = fragment.selectedMediaList.get(position);
        // Only slots with a non-empty path go into previewList, each added through clone(), so the
        // preview index is counted among filled slots. For example, slots [a, empty, b] with b
        // clicked at position 2 give previewIndex 1.
        ArrayList<SSZLocalMedia> previewList = new ArrayList<>();
        for (SSZLocalMedia item : fragment.selectedMediaList) {
            if (!TextUtils.isEmpty(item.getPath())) {
                previewList.add((SSZLocalMedia) item.clone());
            }
        }
        String path = clickedMedia.getPath();
        // position of the clicked media among the filled slots, or -1
        int previewIndex = -1;
        if (!TextUtils.isEmpty(path)) {
            for (int i = 0; i < previewList.size(); i++) {
                if (previewList.get(i).getPath().equals(path)) {
                    previewIndex = i;
                    break;
                }
            }
        }
        // Clicking an empty slot leaves previewIndex at -1 and opens nothing.
        if (previewIndex != -1) {
            SSZTemplatePreviewParams params = fragment.buildPreviewParams();
            ComponentActivity activity = fragment.getActivity();
            List<SSZLocalMedia> templateMedia = fragment.selectedMediaList;
            SSZMediaGlobalConfig config = fragment.config;
            int currentIndex = fragment.currentIndex;
            // The preview activity reads its lists from static fields, so they are cleared and
            // refilled before launch: selectedMedia gets the filled-slot list and previewMedia
            // gets the full slot list, empty slots included.
            SSZMediaTemplateFullscreenPreviewActivity.selectedMedia.clear();
            SSZMediaTemplateFullscreenPreviewActivity.selectedMedia.addAll(previewList);
            SSZMediaTemplateFullscreenPreviewActivity.previewMedia.clear();
            SSZMediaTemplateFullscreenPreviewActivity.previewMedia.addAll(templateMedia);
            Intent intent = new Intent(activity, SSZMediaTemplateFullscreenPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("config", config);
            bundle.putInt("default_position", previewIndex);
            bundle.putInt("current_bottom_select_index", currentIndex);
            bundle.putParcelable("template_params", params);
            intent.putExtra("SMediaPreview", bundle);
            // Started for a result with request code 100, so the outcome comes back to the
            // activity's onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onItemClicked(int position, SSZLocalMedia media) {
        // Reports a bar click with an empty media type and makes the tapped slot current.
        fragment.tracker.reportSelectedMediaBar(fragment.config.getJobId(), "", fragment.templateId, false);
        fragment.currentIndex = position;
    }
}
