/*
 * Runs when a segment finishes recording. It logs the segment's magic effect and timer use, fixes
 * the final durations on the current CameraData, and refreshes the tool views. It may then jump to
 * preview, and it reports the segment's speed. All state is read through the fragment held by the
 * controller's listener, cast to TakeCameraStateListener. It works alongside RecordProgressTask,
 * which stops writing a segment's duration once this task marks the segment complete.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.data.TimerToPauseInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeCameraStateListener;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.SpeedInfoTask;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public final class RecordFinishTask implements Runnable {
  public final CameraActionHandler host;
  public final String jobId;
  /**
   * Passed unchanged both to the segment log and to CameraData.setDuration.
   */
  public final long durationMillis;
  public final long audioDuration;
  public final long videoMicroDuration;

  public RecordFinishTask(
      CameraActionHandler host,
      String jobId,
      long durationMillis,
      long audioDuration,
      long videoMicroDuration) {
    this.host = host;
    this.jobId = jobId;
    this.durationMillis = durationMillis;
    this.audioDuration = audioDuration;
    this.videoMicroDuration = videoMicroDuration;
  }

  @Override
  public final void run() {
    TakeCameraStateListener stateListener = (TakeCameraStateListener) host.controller.listener;
    SSZMediaToolPanel toolPanel = stateListener.fragment.toolPanel;
    SSZPausePanelHelper timerPauseHelper;
    if (toolPanel != null) {
      timerPauseHelper = toolPanel.getTimerPauseHelper();
    } else {
      timerPauseHelper = null;
    }
    SSZMediaTakeFragment fragment = stateListener.fragment;
    TrackDataBySegment segment = fragment.segmentTrackData;
    SSZMediaToolPanel panel = fragment.toolPanel;
    SSZMediaMagicEffectEntity magicEffect = panel != null ? panel.getMagicEffectEntity(panel.getCameraType()) : null;
    CameraDataManager dataManager = stateListener.fragment.cameraDataManager;
    // TimerToPauseInfo records whether a pause point was chosen. It records the duration only when
    // a pause position is set (a position of -1 means none), and a negative duration becomes 0. A
    // null data manager counts as no timer.
    segment.add(magicEffect, dataManager == null ? false : dataManager.isUseTimer(),
        new TimerToPauseInfo(timerPauseHelper != null && timerPauseHelper.selectedPausePoint != null,
            timerPauseHelper != null && timerPauseHelper.pausePosition != -1L ? Math.max(0, (int) durationMillis) : 0));
    CameraData current = stateListener.fragment.cameraDataManager.getCurrent();
    if (current != null) {
      // Final durations are written only if the segment is not yet completed, so a segment already
      // closed keeps its values; the completion flag is set either way.
      if (!current.isRecordCompleted()) {
        current.setDuration(durationMillis);
        current.setAudioDuration(audioDuration);
        current.setVideoMicroDuration(videoMicroDuration);
      }
      current.setRecordCompleted(true);
    }
    if (stateListener.fragment.toolPanel != null) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment",
          "Take fragment: recording time is too long and correct the view");
      SSZMediaTakeFragment stateFragment = stateListener.fragment;
      SSZMediaToolPanel statePanel = stateFragment.toolPanel;
      // One ToolState, holding the preview decision and the total duration, is handed to every
      // tool view.
      ToolState toolState = new ToolState(stateFragment.cameraDataManager.shouldPreviewVideo(),
          stateListener.fragment.cameraDataManager.getTotalDuration());
      for (ToolView toolView : statePanel.panelHelpers) {
        toolView.onItemSelected(toolState);
      }
    }
    if (stateListener.fragment.cameraDataManager.shouldPreviewVideo()) {
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: jump to preview");
      SSZMediaTakeFragment.jumpToPreview(stateListener.fragment);
    }
    SSZMediaTakeFragment takeFragment = stateListener.fragment;
    // The last entry of the speed array is the speed reported, so the array must hold at least one
    // entry. The segment index is the segment count minus one; with three segments it is 2.
    float[] speedUse = takeFragment.cameraDataManager.getSpeedUse();
    float curSpeed = speedUse[speedUse.length - 1];
    FeatureToggle2.logInfo("SSZMediaTakeFragment", " reportSpeedInfo curSpeed = " + curSpeed);
    int segmentIndex = takeFragment.cameraDataManager.getSize() - 1;
    MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
    String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
    String prePage = TrackUtils.getPrePageTagWithPreActivity(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
    String currentJobId = takeFragment.globalConfig.getJobId();
    String speed = TrackUtils.formatRatio(curSpeed);
    SpeedInfoTask speedInfoTask = new SpeedInfoTask(reporter, businessId,
        "video_create_page", prePage, currentJobId, speed, segmentIndex, "edit");
    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
    // The speed event is sent only when the reporter's track type supports version 2.
    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
      speedInfoTask.invoke();
    }
  }
}
