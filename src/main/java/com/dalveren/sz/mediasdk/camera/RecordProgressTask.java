/*
 * Runnable run on each recording progress tick. It stores the converted time on the current
 * unfinished segment, then updates the progress bar, duration label, action buttons and pause
 * panel with the total across all segments. When a magic effect has a trimmed background clip, it
 * pauses recording as the recording nears the clip's end, scaled by speed. Ticks that arrive after
 * RecordFinishTask marked the segment complete only log.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeCameraStateListener;
import com.dalveren.sz.mediasdk.ui.fragment.ToolItemListener;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolItemState;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

public final class RecordProgressTask implements Runnable {
  public final CameraActionHandler host;
  public final long durationMillis;

  public RecordProgressTask(CameraActionHandler host, long durationMillis) {
    this.host = host;
    this.durationMillis = durationMillis;
  }

  @Override
  public final void run() {
    CameraListener listener = host.controller.listener;
    // The engine tells microseconds; the segment keeps milliseconds (2,500,000 becomes 2500).
    long duration = durationMillis / 1000L;
    TakeCameraStateListener stateListener = (TakeCameraStateListener) listener;
    FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera on recording");
    CameraData current = stateListener.fragment.cameraDataManager.getCurrent();
    if (current != null) {
      // Keeps late ticks from overwriting the final duration written by RecordFinishTask.
      if (current.isRecordCompleted()) {
        FeatureToggle2.logInfo("SSZMediaTakeFragment",
            "Take fragment: on recording callback but has completed");
      } else {
        current.setDuration(duration);
        SSZMediaTakeFragment fragment = stateListener.fragment;
        SSZMediaToolPanel toolPanel = fragment.toolPanel;
        // The bar and labels use the total over all segments, not this segment alone; the tool
        // panel must be present here.
        int totalDuration = fragment.cameraDataManager.getTotalDuration();
        CameraBtnHelper progressHelper = toolPanel.cameraBtnHelper;
        progressHelper.progressView.setProgress(totalDuration);
        progressHelper.updateDuration(totalDuration);
        progressHelper.updateActionButtons(totalDuration);
        SSZPausePanelHelper pausePanelHelper = toolPanel.timerPauseHelper;
        if (pausePanelHelper != null) {
          pausePanelHelper.onRecordDurationChanged(totalDuration);
        }
        ToolItemState magicBgHelper = stateListener.fragment.toolState;
        SSZMediaMagicEffectEntity magicEffect = magicBgHelper.magicEntity;
        if (magicEffect != null && magicEffect.getMediaGalleryBgInfo() != null
            && magicBgHelper.magicEntity.getMediaGalleryBgInfo().getTrimmerEntity() != null) {
          long startTime = magicBgHelper.magicEntity.getMediaGalleryBgInfo().getStartTime();
          long trimmerDuration = magicBgHelper.magicEntity.getMediaGalleryBgInfo().getEndTime() - startTime;
          long threshold = 30L;
          // level is the speed used to scale both the clip length and the 30 threshold.
          float speed = magicBgHelper.level;
          // Scale the background clip length and the threshold by the recording speed
          if (speed > 0.0F) {
            // Example: a clip from 1000 to 11000 gives 10000; at speed 2 it becomes 5000 and the
            // threshold becomes 15, so the pause fires once duration reaches 4985. A speed of zero
            // or below leaves both values unscaled.
            trimmerDuration = (long) (trimmerDuration / speed);
            threshold = (long) (30L / speed);
          }
          if (threshold + duration >= trimmerDuration && magicBgHelper.autoPauseEnabled) {
            // Cleared before the listener check, so the pause fires at most once; this task never
            // sets it back.
            magicBgHelper.autoPauseEnabled = false;
            if (magicBgHelper.toolListener != null) {
              FeatureToggle2.logInfo("CameraRecordTimer", "updateProgress pause durationMillseconds="
                  + duration + " ,trimmerDuration=" + trimmerDuration);
              // Dropping the background info also makes later ticks skip this whole block.
              magicBgHelper.magicEntity.setMediaGalleryBgInfo(null);
              ToolItemListener pauseListener = magicBgHelper.toolListener;
              FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera record pause");
              SSZMediaTakeFragment pausedFragment = pauseListener.fragment;
              // Pauses, refreshes the pause UI, then restores the magic icon if an effect is still
              // selected.
              pausedFragment.pauseRecording();
              pauseListener.fragment.updatePauseUi();
              SSZMediaTakeFragment takeFragment = pauseListener.fragment;
              if (takeFragment.toolState.magicEntity != null) {
                takeFragment.toolPanel.getMagicPanelHelper()
                    .updateMagicIcon(pauseListener.fragment.toolState.magicEntity.getImageUrl());
              }
            }
          }
        }
      }
    }
  }
}
