/*
 * Runs after a captured photo is saved and, through a chain of casts from the callback to
 * TakeCameraListener, drives that fragment's follow-up steps. When an activity callback exists, it
 * opens the editor with the photo, and when detection is enabled, it turns the human-detection
 * confidence into a string. It then schedules a fragment refresh and reports the capture for
 * tracking. Any callback that is not a BitmapCallback holding a TakeCameraListener throws
 * ClassCastException.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.camera.BitmapCallback;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.CameraRecordListener;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.fragment.FragmentRefreshTask;
import com.dalveren.sz.mediasdk.ui.fragment.TakeCameraListener;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.io.File;
import java.text.DecimalFormat;

public final class CaptureSuccessNotifier implements Runnable {
  public final BitmapLoader.Callback callback;
  public final File photoFile;

  @Override
  public final void run() {
    BitmapLoader.Callback callback = this.callback;
    File photoFile = this.photoFile;
    // A null callback or inner listener makes the run a no-op.
    if (callback != null) {
      String photoPath = photoFile.getAbsolutePath();
      CameraController.SnapshotCallback listener = ((BitmapCallback) callback).callback;
      if (listener != null) {
        String sessionId = null;
        int itemDetectType = 0;
        TakeCameraListener takeCameraListenerImpl = (TakeCameraListener) listener;
        FeatureToggle2.log("SSZMediaTakeFragment", "Take fragment: capture picture success: " + photoPath);
        BaseDetectTask singleID = null;
        // The editor is launched only when the fragment has an activity callback, which is then
        // cast to CameraRecordListener; resumeState.captured is marked first.
        if (takeCameraListenerImpl.fragment.activityCallback != null) {
          takeCameraListenerImpl.fragment.resumeState.captured = true;
          // Open the editor with the captured photo.
          CameraRecordListener recordListener =
              (CameraRecordListener) takeCameraListenerImpl.fragment.activityCallback;
          EditMediaParams params = new EditMediaParams();
          params.setJobId(recordListener.activity.globalConfig.getJobId());
          params.setMediaData(recordListener.activity, photoPath, "image", null);
          params.setProcessType(recordListener.activity.globalConfig.getExportConfig().getProcessType());
          params.setJobId(recordListener.activity.globalConfig.getJobId());
          params.setRouteSubPageName("SSZMediaTakeFragment");
          params.setFromSource("media_create");
          SSZMediaEditActivity.launch(recordListener.activity, params,
              recordListener.activity.globalConfig, "SSZMediaTakeFragment");

          // The event is sent for the same job id right after the editor launch.
          MediaEventDispatcher.dispatchEvent(
              recordListener.activity.globalConfig.getJobId(), "event_camera_data_empty",
              null);
        }

        String[] faceDetectSuccess = null;
        boolean isReady = false;
        // Without a general config, itemDetectType stays 0, so the detection block is skipped.
        if (takeCameraListenerImpl.fragment.globalConfig.getGeneralConfig() != null) {
          itemDetectType = takeCameraListenerImpl.fragment.globalConfig.getGeneralConfig().getItemDetectType();
        }
        // Only the lowest bit of itemDetectType is tested here.
        if ((itemDetectType & 1) > 0) {
          if (takeCameraListenerImpl.fragment.cameraController.detector != null) {
            singleID = takeCameraListenerImpl.fragment.cameraController.detector.getHumanDetectTask();
          }
          // -1 marks a missing detector task or best result, which the next check maps to "0".
          float confidence = singleID != null && singleID.getBestResult() != null ? singleID.getBestResult().confidence : -1;
          DecimalFormat format = new DecimalFormat("0.000000");
          if (confidence > 0) {
            // Six fixed decimals with DecimalFormat's default rounding, so 0.8734 becomes
            // "0.873400".
            sessionId = format.format(confidence);
          } else {
            sessionId = "0";
          }
          faceDetectSuccess = new String[]{
              sessionId
          };
          // isReady becomes true whenever the bit is set, even when no confidence was found.
          isReady = true;
        }
        FragmentRefreshTask refreshTask = new FragmentRefreshTask(takeCameraListenerImpl);
        // The refresh runs 100 ms later, wrapped in SafeRunnable.
        ThreadHelper.getInstance().handler.postDelayed(new SafeRunnable(refreshTask), 100);
        // faceDetectSuccess is null and isReady false when detection is off; the remaining values
        // are passed exactly as written.
        takeCameraListenerImpl.fragment.trackReporter2.reportCaptureCompleted(takeCameraListenerImpl.fragment.globalConfig.getJobId(),
            "photo",
            TrackUtils.toCaptureType("photo"),
            0,
            0,
            -1,
            new String[]{
                takeCameraListenerImpl.fragment.cameraDataManager.getMagicId()
            },
            takeCameraListenerImpl.fragment.cameraDataManager.getSegmentsCaptureModeItems(),
            takeCameraListenerImpl.fragment.cameraDataManager.getBeauty(),
            new Boolean[]{ },
            "", "", -1, "0.5625",
            1, takeCameraListenerImpl.fragment.toolPanel.getBeautyView().getV2Beauty(),
            faceDetectSuccess,
            isReady,
            takeCameraListenerImpl.fragment.cameraDataManager.getSpeedUse()
        );
      }
    }

  }

  public CaptureSuccessNotifier(BitmapLoader.Callback callback, File photoFile) {
    this.callback = callback;
    this.photoFile = photoFile;
  }
}
