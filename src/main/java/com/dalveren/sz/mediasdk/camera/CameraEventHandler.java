/*
 * Routes camera engine event codes to the capture screen's state. On a connect failure it may
 * reopen the camera once. On a successful connect it restores flash, rearms that retry, sets photo
 * or video mode on the engine and face detector, and notifies the tool views. Codes 9000 to 9002
 * turn trigger bits into a toast, store per-mode action maps, or latch the beauty state. Each
 * branch that touches fragment state casts the controller's listener to TakeCameraStateListener.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.function.detect.FaceDetectController;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.CameraRecordListener;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeCameraStateListener;
import com.dalveren.sz.mediasdk.ui.inter.MagicTriggerCallback;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;

import java.util.HashMap;

public final class CameraEventHandler implements CameraEventDispatcher.Listener {
  public final CameraController controller;

  public CameraEventHandler(CameraController controller) {
    this.controller = controller;
  }

  @Override
  public final void onCameraEvent(int eventCode, Bundle bundle) {
    CameraController controller = this.controller;
    if (eventCode == -8002) {
      TakeCameraStateListener listener = (TakeCameraStateListener) controller.listener;
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera on connect fail");
      // Allows one reopen: the flag is cleared here and set again only by a later successful
      // connect, so repeated failures do not loop.
      if (listener.fragment.cameraDataManager.shouldRetryCamera()) {
        listener.fragment.cameraDataManager.markRetryCameraFlag(false);
        CameraController cameraController = listener.fragment.cameraController;
        cameraController.post(new CameraStopTask(cameraController));
      }
      // Cleared in both the failure and success paths, ending the switching state either way.
      listener.fragment.cameraController.eventForwarder.switching = false;
    } else if (eventCode == 8002) {
      TakeCameraStateListener listener = (TakeCameraStateListener) controller.listener;
      FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera connect success");
      // Flash comes back only for the rear camera, when a recover is pending and the saved config
      // has flash on.
      if (!listener.fragment.saveConfig.isFrontCamera() && listener.fragment.saveConfig.isNeedRecover()
          && listener.fragment.saveConfig.isFlashOn()) {
        SSZMediaTakeFragment.switchFlash(listener.fragment, true);
      }
      listener.fragment.cameraDataManager.markRetryCameraFlag(true);
      listener.fragment.saveConfig.setNeedRecover(true);
      SSZMediaTakeFragment fragment = listener.fragment;
      fragment.cameraController.eventForwarder.switching = false;
      if (fragment.isVideoTabSelected()) {
        FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera set video mode");
        CameraController cameraController = listener.fragment.cameraController;
        // Mode 2 is written to the controller, the engine and the face detector together so all
        // three agree; the detector may be absent.
        cameraController.cameraMode = 2;
        cameraController.cameraEngine.setCameraMode(2);
        FaceDetectController faceDetector = cameraController.detector;
        if (faceDetector != null) {
          faceDetector.mode = 2;
        }
      } else {
        FeatureToggle2.logInfo("SSZMediaTakeFragment", "Take fragment: camera set photo mode");
        CameraController cameraController = listener.fragment.cameraController;
        cameraController.cameraMode = 1;
        cameraController.cameraEngine.setCameraMode(1);
        FaceDetectController faceDetector = cameraController.detector;
        if (faceDetector != null) {
          faceDetector.mode = 1;
        }
      }
      for (ToolView toolView : listener.fragment.toolPanel.panelHelpers) {
        toolView.onCameraConnected();
      }
    } else if (eventCode == 9000) {
      Activity activity = controller.activity;
      CameraListener listener = controller.listener;
      // Only action type 1 is handled; a missing activity or bundle, or any other type, ignores
      // the event.
      if (activity != null && bundle != null && bundle.getInt("ATYPE", -1) == 1) {
        long action = bundle.getLong("ACTION", -1L);
        if (action > 0L) {
          // Each bit of the action value stands for one trigger hint
          StringBuilder builder = new StringBuilder();
          FeatureToggle2.logInfo("ALEX", "doHandleSTAction:" + action);
          // Tips are joined with no separator. For example, action 6 has bits 2 and 4 set and
          // yields the blink text followed by the open mouth text. Bit 1 is not checked.
          if ((2L & action) > 0L) {
            builder.append(AppTools.getString(R.string.media_sdk_toast_magic_trigger_blink));
          }
          if ((4L & action) > 0L) {
            builder.append(AppTools.getString(R.string.media_sdk_toast_magic_trigger_open_mouth));
          }
          if ((8L & action) > 0L) {
            builder.append(AppTools.getString(R.string.media_sdk_toast_magic_trigger_shake_head));
          }
          if ((0x10L & action) > 0L) {
            builder.append(AppTools.getString(R.string.media_sdk_toast_magic_trigger_nod));
          }
          if ((0x20L & action) > 0L) {
            builder.append(AppTools.getString(R.string.media_sdk_toast_magic_trigger_raise_eyebrow));
          }
          if ((action & 0x40L) > 0L) {
            builder.append(AppTools.getString(R.string.media_sdk_toast_magic_trigger_smile));
          }
          String tip = builder.toString();
          if (!TextUtils.isEmpty(tip)) {
            // The toast needs the fragment's activity callback to be a CameraRecordListener.
            MagicTriggerCallback callback = ((TakeCameraStateListener) listener).fragment.activityCallback;
            if (callback != null) {
              ((CameraRecordListener) callback).showToast(true, tip);
            }
          }
        }
      }
    } else if (eventCode == 9001) {
      if (bundle != null && bundle.getInt("ATYPE", -1) == 2) {
        HashMap actions = (HashMap) bundle.getSerializable("ACTION");
        // Stores the map under the current camera mode, replacing any earlier map for that mode.
        controller.modeActions.put(controller.cameraMode, actions);
      }
    } else if (eventCode == 9002) {
      boolean beautyEnabled = controller.beautyEnabled;
      // Latches on: once beautyEnabled is true it keeps that value, and the bundle is read only
      // while it is false.
      controller.beautyEnabled = !beautyEnabled ? bundle.getBoolean("key_beauty_state") : beautyEnabled;
    }
  }
}
