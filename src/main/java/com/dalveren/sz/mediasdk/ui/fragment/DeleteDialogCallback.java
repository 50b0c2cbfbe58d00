/*
 * Handles the result of the delete-segment dialog for the take fragment. On confirm it reads the
 * last segment's shoot mode and deletes that segment from the camera data manager. It then either
 * resets the camera state or trims the record button's progress and refreshes the durations.
 * Finally it reports the deletion and pops the segment tracking stack. Both cancel codes send the
 * same set of cancel reports, and any other code does nothing.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.google.gson.JsonObject;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.ShootVideoDeleteTracker;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.util.Objects;

public class DeleteDialogCallback extends ResultCallback<Integer> {
    public final SSZMediaTakeFragment fragment;

    public DeleteDialogCallback(SSZMediaTakeFragment sSZMediaTakeFragment) {
        fragment = sSZMediaTakeFragment;
    }

    // 1 confirms deleting the last segment, 0 and 2 cancel it
    @Override
    public void onResult(Integer num) {
        FeatureToggle2.info("SSZMediaTakeFragment", "Take fragment: dialog resolve");
        // num must not be null, since unboxing a null here throws.
        int intValue = num.intValue();
        if (intValue == 0) {
            // Reports the cancel with the current beauty intensities and V2 beauty, passing
            // getSegmentCount() + 1 in both count positions; the magic report below passes the
            // plain count.
            fragment.trackReporter2.reportBeautySettingChanged(fragment.globalConfig.getJobId(), "video", "delete_cancel", fragment.getSegmentCount() + 1, fragment.getBeautyIntensities(), fragment.toolPanel.getBeautyView().getV2Beauty(), fragment.getSegmentCount() + 1);
            fragment.runInBackground(new DeleteCancelTrackTask(this));
            fragment.trackReporter2.reportMagicChanged(fragment.globalConfig.getJobId(), "video", fragment.cameraDataManager.getMagicIds(), "delete_cancel", fragment.getSegmentCount());
            fragment.trackReporter2.reportCaptureMode(fragment.globalConfig.getJobId(), TrackUtils.toCaptureType("video"));
        } else if (intValue == 1) {
            CameraData lastData = fragment.cameraDataManager.getLastData();
            // Read before deleteLastData so the delete event names the removed segment's mode; it
            // is "" when there is no last segment.
            String shootMode = lastData != null ? lastData.getShootMode() : "";
            FeatureToggle2.log("SSZMediaTakeFragment", "onResolve: shootMode = " + shootMode);
            fragment.cameraDataManager.deleteLastData();
            if (fragment.cameraDataManager.getCurrent() == null) {
                // No data remains after the delete, so the camera state is reset instead of the
                // button being trimmed.
                fragment.resetCameraState(true);
            } else {
                CameraBtnHelper cameraBtnHelper = fragment.toolPanel.getCameraBtnHelper();
                cameraBtnHelper.buttonWrapper.setHitPausePoint(false);
                CameraButtonWrapper cameraButtonWrapper = cameraBtnHelper.buttonWrapper;
                CameraButton cameraButton = cameraButtonWrapper.cameraButton;
                // Drops the last segment progress and moves currentProgress back to the end of the
                // previous segment, or to 0 when none is left. Example: [30, 70] becomes [30] with
                // currentProgress 30.
                int size = cameraButton.segmentProgresses.size() - 1;
                if (!(cameraButton.segmentProgresses.isEmpty() || size >= cameraButton.segmentProgresses.size())) {
                    cameraButton.segmentProgresses.remove(size);
                    if (!cameraButton.segmentProgresses.isEmpty()) {
                        cameraButton.currentProgress = cameraButton.segmentProgresses.get(cameraButton.segmentProgresses.size() - 1);
                    } else {
                        cameraButton.currentProgress = 0;
                    }
                }
                // Redraws so the button shows the trimmed progress at once.
                cameraButtonWrapper.cameraButton.invalidate();
                // The button and the timer-pause panel, which may be null, both get the total
                // duration of the remaining segments.
                cameraBtnHelper.updateDuration(fragment.cameraDataManager.getTotalDuration());
                SSZPausePanelHelper timerPauseHelper = fragment.toolPanel.getTimerPauseHelper();
                if (timerPauseHelper != null) {
                    timerPauseHelper.updateTotalDuration(fragment.cameraDataManager.getTotalDuration());
                }
            }
            MediaTrackReporter instance = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = fragment.globalConfig.getGeneralConfig().getBusinessId();
            String pageId = TrackUtils.getPrePageTagWithPreActivity(fragment.globalConfig.getJobId(), "");
            String jobId = fragment.globalConfig.getJobId();
            String captureMode = TrackUtils.toCaptureType("video");
            ShootVideoDeleteTracker deleteTracker = new ShootVideoDeleteTracker(instance, businessId, "video_create_page", pageId, jobId, shootMode);
            // The V1 and V2 checks are separate, so a reporter supporting both sends the JSON
            // click event and the delete tracker.
            if (SSZTrackTypeUtils.isSupportV1(instance.trackType)) {
                MediaEventTracker mediaEventTracker = TrackEventSender.tracker;
                Objects.requireNonNull(mediaEventTracker);
                JsonObject jsonObject = new JsonObject();
                mediaEventTracker.addBusinessParams(jsonObject, jobId);
                jsonObject.addProperty("capture_mode", captureMode);
                SSZMediaTrackEventEntity sSZMediaTrackEventEntity = new SSZMediaTrackEventEntity();
                sSZMediaTrackEventEntity.setPage_type("media_create");
                sSZMediaTrackEventEntity.setPage_section("capturing_media_delete_popup");
                sSZMediaTrackEventEntity.setOperation("click");
                sSZMediaTrackEventEntity.setTarget_type("confirm");
                TrackEventSender.send(jsonObject, sSZMediaTrackEventEntity);
            }
            if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
                deleteTracker.invoke();
            }
            // Pops one entry so the segment tracking data stays in step with the deleted segment.
            fragment.segmentTrackData.pop();
        } else if (intValue == 2) {
            // Same reports as the 0 case, so both cancel codes are tracked identically.
            fragment.trackReporter2.reportBeautySettingChanged(fragment.globalConfig.getJobId(), "video", "delete_cancel", fragment.getSegmentCount() + 1, fragment.getBeautyIntensities(), fragment.toolPanel.getBeautyView().getV2Beauty(), fragment.getSegmentCount() + 1);
            fragment.runInBackground(new DeleteCancelTrackTask(this));
            fragment.trackReporter2.reportMagicChanged(fragment.globalConfig.getJobId(), "video", fragment.cameraDataManager.getMagicIds(), "delete_cancel", fragment.getSegmentCount());
            fragment.trackReporter2.reportCaptureMode(fragment.globalConfig.getJobId(), TrackUtils.toCaptureType("video"));
        }
    }
}
