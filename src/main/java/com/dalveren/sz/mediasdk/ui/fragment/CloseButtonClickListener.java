/*
 * Handles the close button on the capture screen. It reports a close click tagged "video" or
 * "photo" according to the selected tab, with the job id, the previous page tag and the segment
 * count. It then offers the press to the fragment's back handling. Only when the fragment does not
 * consume the press does it report an "exit" choice and close the page.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.util.track.CloseButtonClickEvent;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

public class CloseButtonClickListener implements View.OnClickListener {

    public final SSZMediaTakeFragment fragment;

    public CloseButtonClickListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String captureType;
        // The video tab gives "video"; any other tab gives "photo".
        if (this.fragment.isVideoTabSelected()) {
            captureType = "video";
        } else {
            captureType = "photo";
        }
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String businessId = fragment.globalConfig.getGeneralConfig().getBusinessId();
        String prePage = TrackUtils.getPrePageTagWithPreActivity(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
        String jobId = this.fragment.globalConfig.getJobId();
        String captureTypeTag = TrackUtils.toCaptureType(captureType);
        int segmentCount = this.fragment.getSegmentCount();
        // The event object is built on every click but is invoked only under the condition below.
        MediaTrackReporter.TrackTask closeEvent = new CloseButtonClickEvent(reporter, businessId, "video_create_page", prePage, jobId);
        // Report through the legacy tracker and/or the new event, depending on the configured track type
        if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
            TrackEventSender.tracker.reportCaptureCloseClick(jobId, captureType, captureTypeTag, segmentCount, "");
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            closeEvent.invoke();
        }
        // A true result means the fragment handled the press, so the page stays open and no exit
        // is reported.
        if (!this.fragment.onBackPressed()) {
            // This exit report always uses "video" as the capture type, whatever tab is selected.
            // The page tag and segment count are read again at this point.
            reporter.reportOptionChoose(
                    fragment.globalConfig.getGeneralConfig().getBusinessId(),
                    "video_create_page",
                    TrackUtils.getPrePageTagWithPreActivity(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName),
                    this.fragment.globalConfig.getJobId(),
                    "exit",
                    "close_create_page",
                    TrackUtils.toCaptureType("video"),
                    this.fragment.getSegmentCount());
            SSZMediaTakeFragment.closePage(fragment);
        }
    }
}
