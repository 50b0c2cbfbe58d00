/*
 * Full-screen preview for picking media. Taps add or remove items in the static selectedMedia
 * list, and Next exports the selection through LowResolutionHelper, then opens
 * SSZMediaEditActivity with it. Both lists are static, so every instance shares them and they
 * outlive any one activity. Selection changes are reported with "true", "exceed_selection" or
 * "cancel_selection".
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

import com.dalveren.sz.mediasdk.export.MediaExporter;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.view.preview.MediaPreviewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class SSZNewMediaPreviewActivity extends MediaPreviewBaseActivity {

    public static final ArrayList<SSZLocalMedia> allMedia = new ArrayList<>();
    public static final ArrayList<SSZLocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Returns allMedia; the list that taps fill is selectedMedia, which is returned by
     * getMediaList.
     */
    @Override
    public List<SSZLocalMedia> getSelectedMedia() {
        return allMedia;
    }

    @Override
    public List<SSZLocalMedia> getMediaList() {
        return selectedMedia;
    }

    @Override
    public int getSelectedCount() {
        return selectedMedia.size();
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void onItemCheck(View view, SSZLocalMedia media) {
        // Validity is checked for currentMedia at the index of the tapped item's path. If
        // accepted, the item is appended and the badge shows the new count, e.g. a third pick
        // shows "3".
        if (isMediaValid(currentMedia, indexOfPath(media.getPath()))) {
            selectedMedia.add(media);
            showCheckNumber(String.valueOf(selectedMedia.size()));
            updateNextButton();
            tracker.reportFullScreenMediaSelect(config.getJobId(), getMediaTypeName(media), "true", "");
        } else {
            tracker.reportFullScreenMediaSelect(config.getJobId(), getMediaTypeName(media), "exceed_selection", "");
        }
    }

    @Override
    public void onPageSelected(int index) {
        updateCheckState(index);
    }

    @Override
    public boolean handleNextClick(final View view) {
        // An empty selection falls back to the current page's item. False is returned, and nothing
        // is exported, when there is no current item or isMediaValid rejects it.
        if (selectedMedia.isEmpty()) {
            if (currentMedia == null) {
                return false;
            }
            int indexOfPath = indexOfPath(currentMedia.getPath());
            boolean isMediaValid = isMediaValid(currentMedia, indexOfPath);
            if (!isMediaValid) {
                return false;
            }
            selectedMedia.add(currentMedia);
            showCheckNumber(selectedMedia.size() + "");
        }
        tracker.reportNextClick(config.getJobId(), selectedMedia.size(), buildMediaJsonArray(), "");

        // count the media that need transcoding
        int transcodeCount = 0;
        // Counts the items for which needsTranscode is true; the count is passed to
        // LowResolutionHelper.
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                boolean needTranscode = MediaViewUtils.needsTranscode(selectedMedia.get(i), false);
                if (needTranscode) {
                    transcodeCount++;
                }
            }
        }

        LowResolutionHelper helper = new LowResolutionHelper(this, transcodeCount);
        MediaPreviewBaseActivity activity = this;
        helper.listener = new LowResolutionHelper.ExportListener() {
            @Override
            public void onPrepare(Queue<MediaExporter> engineQueue, Queue<String> pathQueue) {
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        // A path and its exporter are queued together only when createExporter
                        // returns one, so both queues stay the same length and in the same order.
                        MediaExporter exporter = MediaViewUtils.createExporter(selectedMedia.get(i), false, helper);

                        if (exporter != null) {
                            FeatureToggle2.i("LowResolutionHelper", "LowResolutionHelper Path Queue insert success: " + pathQueue.offer(selectedMedia.get(i).getPath()));
                            FeatureToggle2.i("LowResolutionHelper", "LowResolutionHelper Engine Queue insert success: " + engineQueue.offer(exporter));
                        }
                    }
                }
                // When needLowResolution is above zero, the video on the current page is stopped;
                // a missing fragment or player is skipped.
                if (helper.needLowResolution > 0) {
                    // stop the video on the current page while transcoding
                    MediaPreviewFragment currentView = pagerAdapter.getFragmentAt(currentIndex);
                    if (currentView != null) {
                        if (currentView.videoPlayer != null) {
                            currentView.videoPlayer.stopPlayback();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                // Opens the editor with selectedMedia, the config and musicInfo once the helper
                // reports completion.
                SSZMediaEditActivity.start(activity, selectedMedia, config, null, musicInfo, "");
            }
        };

        helper.start();
        // True means the export has started; the editor opens later from onComplete.
        return true;
    }

    @Override
    public void onItemClick(View view, SSZLocalMedia media) {
        // Removes only the first item whose path equals the tapped one; any further duplicates
        // stay selected.
        Iterator<SSZLocalMedia> iterator = selectedMedia.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPath().equals(media.getPath())) {
                iterator.remove();
                break;
            }
        }
        showUncheckedIcon();
        updateNextButton();
        tracker.reportFullScreenMediaSelect(config.getJobId(), getMediaTypeName(media), "cancel_selection", "");
    }

    @Override
    public boolean isDataReady() {
        // Drops every selected item whose file no longer exists and returns true if any were
        // dropped; an empty list returns false. The iterator is used so removal during the loop
        // does not throw.
        boolean hasPathNotExist = false;
        Iterator<SSZLocalMedia> iterator = selectedMedia.iterator();
        while (iterator.hasNext()) {
            SSZLocalMedia item = iterator.next();
            File file = new File(item.getPath());
            if (!file.exists()) {
                iterator.remove();
                hasPathNotExist = true;
            }
        }
        return hasPathNotExist;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
