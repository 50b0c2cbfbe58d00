/*
 * Handles the cancel tap on the cover chooser. It logs the tap and reports a "cancel" click for
 * the preview page unless the activity is already flagged as destroyed. It then sets that flag and
 * closes the activity.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class CoverChooseCancelListener implements View.OnClickListener {

    public final SSZMediaChooseCoverActivity activity;

    public CoverChooseCancelListener(SSZMediaChooseCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SSZMediaChooseCoverActivity activity = this.activity;
        FeatureToggle2.info("CoverChooser", "click cancel");
        if (!activity.isDestroyed) {
            MediaTrackReporter.InstanceHolder.INSTANCE.reportSelectCoverButtonClick(activity.getBusinessId(), "add_caption_preview_page",
                    activity.prePage, activity.jobId, "cancel", activity.currentTimeMillis);
        }
        // The flag is set after the report, so a repeated tap still finishes the activity but
        // sends no second report.
        activity.isDestroyed = true;
        activity.finish();
    }
}
