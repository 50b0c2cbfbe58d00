/*
 * Connects gallery selection events to SSZNewMediaFragment by reading and updating its bottom bar
 * and selectedMediaList. Lookups scan the bottom bar adapter's items by path. Select and deselect
 * keep the bar's mediaDatas and the fragment's selectedMediaList in step, then ask the fragment to
 * refresh the gallery. The album config's max count chooses the mode. Above 1, taps build a
 * multi-selection and a folder click opens the preview activity. At exactly 1, a tap goes straight
 * to the trim screen or the edit page.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.SelectMediaBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaGalleryCallback implements MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> {
    public final SSZNewMediaFragment fragment;

    public MediaGalleryCallback(SSZNewMediaFragment sSZNewMediaFragment) {
        this.fragment = sSZNewMediaFragment;
    }

    @Override
    public boolean isValidPath(String str) {
        // True exactly when getMediaType finds the path among the bottom bar items.
        if (getMediaType(str) != -1) {
            return true;
        }
        return false;
    }

    @Override
    public int getMediaType(String str) {
        // Despite its name, this returns the position of the first adapter item whose path equals
        // str, or -1 when the adapter is null or nothing matches; e.g. item paths [a, b, c] and
        // "b" give 1.
        BaseListAdapter baseListAdapter = this.fragment.bottomBar.mediaAdapter;
        if (baseListAdapter != null) {
            int size = baseListAdapter.items.size();
            for (int i = 0; i < size; i++) {
                if (((MediaEditBottomBarEntity) baseListAdapter.items.get(i)).getPath().equals(str)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onFolderSelected(SSZLocalMediaFolder sSZLocalMediaFolder, List<SSZLocalMedia> list, SSZLocalMedia sSZLocalMedia, int i) {
        SSZNewMediaFragment sSZNewMediaFragment = this.fragment;
        int maxCount = sSZNewMediaFragment.config.getAlbumConfig().getMaxCount();
        // Used only for the click report: it stays "video" unless the picture type starts with
        // "image".
        String mediaType = "video";
        if (maxCount > 1) {
            if (sSZLocalMedia.getPictureType().startsWith("image")) {
                mediaType = "photo";
            }
            if (sSZNewMediaFragment.config.getAlbumConfig().getMaxCount() > 1) {
                sSZNewMediaFragment.tracker.reportLibraryMediaClick(sSZNewMediaFragment.config.getJobId(), mediaType, "");
            }
            ComponentActivity activity = sSZNewMediaFragment.getActivity();
            SSZMediaGlobalConfig config = sSZNewMediaFragment.config;
            MusicInfo musicInfo = sSZNewMediaFragment.musicInfo;
            // The whole folder list goes through the preview activity's static allMedia instead of
            // the bundle; it is cleared first, so each open replaces the previous contents.
            ArrayList<SSZLocalMedia> previewList = SSZNewMediaPreviewActivity.allMedia;
            previewList.clear();
            previewList.addAll(list);
            Intent intent = new Intent(activity, SSZNewMediaPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("config", config);
            if (musicInfo != null) {
                bundle.putParcelable("music_info", musicInfo);
            }
            // The clicked position, so the preview starts at the tapped item.
            bundle.putInt("default_position", i);
            bundle.putParcelable("local_folder", sSZLocalMediaFolder);
            bundle.putParcelable("local_media", sSZLocalMedia);
            intent.putExtra("SMediaPreview", bundle);
            // The result returns to the hosting activity under request code 100, not to this
            // callback.
            activity.startActivityForResult(intent, 100);
        } else if (sSZNewMediaFragment.config.getAlbumConfig().getMaxCount() == 1) {
            boolean z = false;
            // Trimming is chosen only for a supported job's video that is longer than the album's
            // max duration but at most 600000; e.g. with max 60000, a 90000 video goes to the
            // trimmer, while a 30000 video or a 700000 one goes to the edit page.
            if (sSZLocalMedia.getPictureType().startsWith("video") && MediaViewUtils.isSupportTrim(sSZNewMediaFragment.config.getJobId()) && sSZLocalMedia.getDuration() > sSZNewMediaFragment.config.getAlbumConfig().getMaxDuration() && sSZLocalMedia.getDuration() <= 600000L) {
                z = true;
            }
            // If canSelectMedia rejects the item, neither the trimmer nor the edit page opens.
            if (sSZNewMediaFragment.canSelectMedia(sSZLocalMedia)) {
                FeatureToggle2.i("SSZNewMediaFragment", "handleAlbumSingleSelectImageClick, toTrimmerPage: " + z);
                if (z) {
                    SSZTrimEntranceBean sSZTrimEntranceBean = new SSZTrimEntranceBean();
                    sSZTrimEntranceBean.localMedia = sSZLocalMedia;
                    sSZTrimEntranceBean.fromSource = 1;
                    sSZTrimEntranceBean.trackFromSource = 0;
                    sSZTrimEntranceBean.minDuration = sSZNewMediaFragment.config.getAlbumConfig().getMinDuration();
                    sSZTrimEntranceBean.maxDuration = sSZNewMediaFragment.config.getAlbumConfig().getMaxDuration();
                    sSZTrimEntranceBean.jobId = sSZNewMediaFragment.config.getJobId();
                    sSZTrimEntranceBean.subPageName = "SSZNewMediaFragment";
                    sSZTrimEntranceBean.leftResId = R.drawable.media_sdk_ic_library_back_red;
                    MediaViewUtils.startTrimActivity(sSZNewMediaFragment.getActivity(), sSZTrimEntranceBean);
                } else {
                    sSZNewMediaFragment.turnToMediaEditPage(sSZLocalMedia);
                }
            }
        }
    }

    @Override
    public boolean isSelected(SSZLocalMedia sSZLocalMedia) {
        // The answer is canSelectMedia's check made before adding, not a lookup of current
        // selection.
        FeatureToggle2.i("SSZNewMediaFragment", "GalleryEventManagerCallback checkBeforeAddResource: " + sSZLocalMedia.toString());
        SSZNewMediaFragment sSZNewMediaFragment = this.fragment;
        return sSZNewMediaFragment.canSelectMedia(sSZLocalMedia);
    }

    @Override
    public void onItemSelected(int i, SSZLocalMedia sSZLocalMedia) {
        FeatureToggle2.i("SSZNewMediaFragment", "GalleryEventManagerCallback onGallerySourceSelect: " + sSZLocalMedia.toString());
        SSZNewMediaFragment sSZNewMediaFragment = this.fragment;
        // In multi mode the bar and list grow; in single mode the tap opens the edit page at once.
        if (sSZNewMediaFragment.config.getAlbumConfig().getMaxCount() > 1) {
            SelectMediaBottomBarView selectMediaBottomBarView = sSZNewMediaFragment.bottomBar;
            SSZMediaGlobalConfig config = sSZNewMediaFragment.config;
            // An entity is added only when the bar has no entry for this media, but
            // selectedMediaList is appended whatever this check finds.
            if (selectMediaBottomBarView.indexOfMedia(sSZLocalMedia) == -1) {
                MediaEditBottomBarEntity entity = new MediaEditBottomBarEntity();
                entity.setPath(sSZLocalMedia.getPath());
                entity.setPictureType(sSZLocalMedia.getPictureType());
                entity.setDuration(sSZLocalMedia.getDuration());
                entity.setVideoMinDuration(config.getAlbumConfig().getMinDuration());
                entity.setJobId(config.getJobId());
                entity.setVideoMaxDuration(config.getAlbumConfig().getMaxDuration());
                selectMediaBottomBarView.mediaDatas.add(entity);
                selectMediaBottomBarView.mediaAdapter.setItems(selectMediaBottomBarView.mediaDatas);
                // Scrolls to the entry just appended at the end.
                selectMediaBottomBarView.mediaRecyclerView.scrollToPosition(selectMediaBottomBarView.mediaDatas.size() - 1);
            }
            selectMediaBottomBarView.refreshBottomBar();
            // The next-button text follows the bar's entry count, not selectedMediaList.
            selectMediaBottomBarView.setNextText(selectMediaBottomBarView.mediaDatas.size());
            sSZNewMediaFragment.selectedMediaList.add(sSZLocalMedia);
            sSZNewMediaFragment.refreshGallery();
        } else {
            sSZNewMediaFragment.turnToMediaEditPage(sSZLocalMedia);
        }
    }

    @Override
    public void onItemDeselected(int i, SSZLocalMedia sSZLocalMedia) {
        FeatureToggle2.i("SSZNewMediaFragment", "GalleryEventManagerCallback onGallerySourceUnSelect: " + sSZLocalMedia.toString());
        SSZNewMediaFragment sSZNewMediaFragment = this.fragment;
        SelectMediaBottomBarView selectMediaBottomBarView = sSZNewMediaFragment.bottomBar;
        // Removes the bar entry for this media if one exists, then refreshes the bar whether or
        // not anything was removed.
        int index = selectMediaBottomBarView.indexOfMedia(sSZLocalMedia);
        if (index != -1) {
            selectMediaBottomBarView.mediaDatas.remove(index);
            selectMediaBottomBarView.mediaAdapter.setItems(selectMediaBottomBarView.mediaDatas);
        }
        selectMediaBottomBarView.refreshBottomBar();
        selectMediaBottomBarView.setNextText(selectMediaBottomBarView.mediaDatas.size());
        Iterator<SSZLocalMedia> it = sSZNewMediaFragment.selectedMediaList.iterator();
        while (it.hasNext()) {
            // Matching is by path, and break stops after the first match, so one deselect drops
            // one list entry.
            if (it.next().getPath().equals(sSZLocalMedia.getPath())) {
                it.remove();
                break;
            }
        }
        sSZNewMediaFragment.refreshGallery();
    }

    @Override
    public void onMediaPreview(SSZLocalMedia sSZLocalMedia) {
    }

    @Override
    public int getMaxSelectNum() {
        // The same max count that chooses between multi and single mode above.
        return this.fragment.config.getAlbumConfig().getMaxCount();
    }

    /**
     * Counted from albumFragment.selectedList, not from the bottom bar.
     */
    @Override
    public int getSelectedCount() {
        return this.fragment.albumFragment.selectedList.size();
    }
}
