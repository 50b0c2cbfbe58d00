/*
 * Reacts to tab selection by passing the new index to every tool view of the fragment's panel and
 * then resetting the permission tips. It switches the camera controller page, engine mode and face
 * detector mode to 1 for index 1, or to 2 for any other index. Each mode has its own flag in the
 * fragment's resumeState. When that flag is set, the panels are refreshed on selection and the
 * flag is then cleared, so later selections skip the refresh.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.function.detect.FaceDetectController;
import com.dalveren.sz.mediasdk.ui.view.tool.PermissionTipsHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;

public final class ModeSwitchListener implements CameraTabFragment.TabSelectListener {

  public final SSZMediaTakeFragment fragment;

  @Override
  public final void onTabSelected(int index, boolean fromUser, boolean init) {
    SSZMediaTakeFragment fragment = this.fragment;
    for (ToolView view : fragment.toolPanel.panelHelpers) {
      view.onIndexChanged(index);
    }
    PermissionTipsHelper tipsHelper = fragment.permissionTipsHelper;
    // The closed-effect-panel flag is reset before updateTips runs for the parent tab key.
    tipsHelper.hasCloseEffectPanel = false;
    tipsHelper.updateTips(fragment.getParentTabKey(), false);
    if (index == 1) {
      CameraController cameraController = fragment.cameraController;
      cameraController.currentPage = 1;
      cameraController.cameraEngine.setCameraMode(1);
      FaceDetectController controller = cameraController.detector;
      // The detector may be absent, in which case only the controller and engine switch mode.
      if (controller != null) {
        controller.mode = 1;
      }
      if (fragment.resumeState.photoNeedsRefresh) {
        fragment.refreshPanels();
        fragment.resumeState.photoNeedsRefresh = false;
      }
    } else {
      CameraController cameraController = fragment.cameraController;
      cameraController.currentPage = 2;
      cameraController.cameraEngine.setCameraMode(2);
      FaceDetectController controller = cameraController.detector;
      if (controller != null) {
        controller.mode = 2;
      }
      if (fragment.resumeState.videoNeedsRefresh) {
        fragment.refreshPanels();
        fragment.resumeState.videoNeedsRefresh = false;
      }
    }
  }

  public ModeSwitchListener(SSZMediaTakeFragment fragment) {
    this.fragment = fragment;
  }

}
