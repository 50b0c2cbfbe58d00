/*
 * Handles a camera tab change by updating the tab fragment's index and mode, then moving the pager
 * and telling tab listeners which capture type is active. Photo and video share pager page 0 and
 * differ only by the type given to listeners, 1 or 2, while the template tab moves the pager to
 * the tab's own position and puts the activity in template mode. Unless the change is silent, it
 * hides the activity toast and reports the mode change to the tracker.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.activity.CameraRecordListener;
import com.dalveren.sz.mediasdk.ui.inter.MagicTriggerCallback;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.widget.tab.OnSelectChangeListener;

public final class MediaTabSelectHandler implements OnSelectChangeListener {
    public final CameraTabFragment host;

    public MediaTabSelectHandler(CameraTabFragment cameraTabFragment) {
        this.host = cameraTabFragment;
    }

    @Override
    public final void onSelectChanged(int position, boolean bySwipe, boolean silent) {
        CameraTabFragment cameraTabFragment = this.host;
        // Read before updateCurrentMode so the tracker can report both the old and the new mode.
        String previousMode = cameraTabFragment.mode;
        // An out-of-range position changes nothing here, but the reporting below still runs with
        // the same mode as previous and current.
        if (position < cameraTabFragment.titles.size()) {
            cameraTabFragment.currentIndex = position;
            cameraTabFragment.updateCurrentMode();
            String title = cameraTabFragment.titles.get(cameraTabFragment.currentIndex);
            // Titles are matched against localized resource strings; a title matching none of the
            // three updates index and mode but leaves the pager and listeners untouched.
            if (AppTools.getString(R.string.media_sdk_title_photo).equals(title)) {
                cameraTabFragment.notifyActivityMode(false);
                cameraTabFragment.viewPager.setCurrentItem(0, false);
                for (CameraTabFragment.TabSelectListener onTabSelected : cameraTabFragment.listeners) {
                    onTabSelected.onTabSelected(1, bySwipe, silent);
                }
            } else if (AppTools.getString(R.string.media_sdk_title_video).equals(title)) {
                cameraTabFragment.notifyActivityMode(false);
                cameraTabFragment.viewPager.setCurrentItem(0, false);
                for (CameraTabFragment.TabSelectListener onTabSelected2 : cameraTabFragment.listeners) {
                    onTabSelected2.onTabSelected(2, bySwipe, silent);
                }
            } else if (AppTools.getString(R.string.media_sdk_title_template).equals(title)) {
                // Only the template tab switches the activity into template mode; photo and video
                // switch it back out.
                cameraTabFragment.notifyActivityMode(true);
                cameraTabFragment.viewPager.setCurrentItem(position, false);
                SSZMediaTakeFragment sSZMediaTakeFragment = cameraTabFragment.takeFragment;
                if (sSZMediaTakeFragment != null) {
                    SSZMediaToolPanel toolPanel = sSZMediaTakeFragment.toolPanel;
                    // Marks the recommendation helper as reached from the template tab; skipped
                    // when the take fragment, tool panel or helper is missing.
                    if (toolPanel != null && toolPanel.getMagicRecommendationHelper() != null) {
                        sSZMediaTakeFragment.toolPanel.getMagicRecommendationHelper().fromTemplateTab = true;
                    }
                }
            }
        }
        if (!silent) {
            MagicTriggerCallback inter = cameraTabFragment.inter;
            // The callback is cast to CameraRecordListener, so any non-null value must be one.
            if (inter != null) {
                ((CameraRecordListener) inter).showToast(false, null);
            }
            // A swipe and a tap are reported as different events, while the impression is reported
            // either way.
            if (bySwipe) {
                cameraTabFragment.tracker.reportCaptureModeSwipe(cameraTabFragment.config.getJobId(), previousMode, cameraTabFragment.mode);
            } else {
                cameraTabFragment.tracker.reportCaptureModeChange(cameraTabFragment.config.getJobId(), previousMode, cameraTabFragment.mode);
            }
            cameraTabFragment.tracker.reportModeChangeImpression(cameraTabFragment.config.getJobId(), cameraTabFragment.mode);
        }
    }
}
