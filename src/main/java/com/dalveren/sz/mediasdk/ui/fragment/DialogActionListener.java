/*
 * Handles the three choices of the discard options dialog on the take page: cancel, discard and
 * start over. Each handler logs the choice and reports it through MediaTrackReporter as an option
 * on "video_create_page" with the action "close_create_page" and the fragment's segment count.
 * Discard closes the page. Start over stops any running recording and resets the camera state.
 * Both of these also report the beauty and magic settings and queue a tracking task on the
 * fragment's background runner.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardOptionsDialog;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class DialogActionListener implements DiscardOptionsDialog.OptionsListener {

  /**
   * All three handlers read the job id, business id, segment count, tool panel and reporters from
   * this fragment. The listener keeps no other state.
   */
  public final SSZMediaTakeFragment fragment;

  public DialogActionListener(SSZMediaTakeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancelled(Dialog dialog, boolean switchingMode) {
    FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: dialog cancel");
    // With switchingMode true the dialog is not dismissed here, but the cancel choice is still
    // reported.
    if (!switchingMode) {
      dialog.dismiss();
    }
    MediaTrackReporter.InstanceHolder.INSTANCE
            .reportOptionChoose(fragment.globalConfig.getGeneralConfig().getBusinessId(), "video_create_page",
                    TrackUtils.getPrePageTagWithPreActivity(fragment.globalConfig.getJobId(), fragment.preSubPageName),
                    fragment.globalConfig.getJobId(),
                    "cancel", "close_create_page",
                    TrackUtils.toCaptureType("video"), fragment.getSegmentCount());
  }

  @Override
  public void onDiscard(Dialog dialog) {
    FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: dialog discard");
    MediaTrackReporter.InstanceHolder.INSTANCE
            .reportOptionChoose(fragment.globalConfig.getGeneralConfig().getBusinessId(), "video_create_page",
                    TrackUtils.getPrePageTagWithPreActivity(fragment.globalConfig.getJobId(), fragment.preSubPageName),
                    fragment.globalConfig.getJobId(),
                    "discard", "close_create_page",
                    TrackUtils.toCaptureType("video"), fragment.getSegmentCount());
    // The page is closed before the settings reports, which still read the fragment's segment
    // count, beauty intensities and magic ids.
    SSZMediaTakeFragment.closePage(fragment);
    // The segment count is passed twice as count plus one, so with 2 recorded segments both values
    // are 3.
    fragment.trackReporter2.reportBeautySettingChanged(fragment.globalConfig.getJobId(), "video", "discard_click",
            fragment.getSegmentCount() + 1, fragment.getBeautyIntensities(),
            fragment.toolPanel.getBeautyView().getV2Beauty(), fragment.getSegmentCount() + 1);
    fragment.runInBackground(new DiscardClickTrackTask(this));
    fragment.trackReporter2.reportMagicChanged(fragment.globalConfig.getJobId(), "video",
            fragment.cameraDataManager.getMagicIds(), "discard_click", fragment.getSegmentCount());
    dialog.dismiss();
  }

  @Override
  public void onStartOver(Dialog dialog) {
    FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: dialog start over");
    // A segment that is still recording has its encoding stopped asynchronously before the camera
    // state is reset.
    if (fragment.toolPanel.getCameraBtnHelper().isRecording()) {
      fragment.stopEncodeAsync();
    }
    fragment.resetCameraState(true);
    dialog.dismiss();
    fragment.trackReporter2.reportBeautySettingChanged(fragment.globalConfig.getJobId(), "video", "start_over_click",
            fragment.getSegmentCount() + 1, fragment.getBeautyIntensities(),
            fragment.toolPanel.getBeautyView().getV2Beauty(), fragment.getSegmentCount() + 1);
    fragment.runInBackground(new StartOverTrackTask(this));
    fragment.trackReporter2.reportMagicChanged(fragment.globalConfig.getJobId(), "video",
            fragment.cameraDataManager.getMagicIds(), "start_over_click", fragment.getSegmentCount());
    // Per-segment track data is cleared only after the start-over task has been queued with this
    // listener.
    fragment.segmentTrackData.clear();
    // This report reads the segment count after resetCameraState and the clear above. onDiscard,
    // by contrast, reports before closing the page.
    MediaTrackReporter.InstanceHolder.INSTANCE
            .reportOptionChoose(fragment.globalConfig.getGeneralConfig().getBusinessId(), "video_create_page",
                    TrackUtils.getPrePageTagWithPreActivity(fragment.globalConfig.getJobId(), fragment.preSubPageName),
                    fragment.globalConfig.getJobId(),
                    "start_over", "close_create_page",
                    TrackUtils.toCaptureType("video"), fragment.getSegmentCount());
  }
}
