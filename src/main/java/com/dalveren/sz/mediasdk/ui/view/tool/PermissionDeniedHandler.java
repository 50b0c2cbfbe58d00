/*
 * Handles a denied permission request. It records the refusal on the tips helper and, if a
 * listener is attached, swaps the take fragment's tool panel and camera button for the permission
 * tips view. Camera and microphone grants are then checked separately to pick the action text. The
 * camera is also flagged for restart. The denied argument is never read.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeToolListener;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;

import java.util.Objects;

public final class PermissionDeniedHandler implements PermissionRequester.DeniedListener {
    public final PermissionTipsHelper toolHolder;

    public PermissionDeniedHandler(PermissionTipsHelper toolHolder) {
        this.toolHolder = toolHolder;
    }

    @Override
    public final void onDenied(boolean denied) {
        // Set before the listener check, so the flag changes even when no listener is attached.
        toolHolder.permissionGranted = false;
        PermissionTipsHelper.ToolListener listener = toolHolder.listener;
        if (listener != null) {
            // Assumes the listener is a TakeToolListener; any other implementation throws
            // ClassCastException here.
            TakeToolListener takeListener = (TakeToolListener) listener;
            FeatureToggle2.logInfo("SSZMediaTakeFragment",
                    "Take fragment: permission denied");
            FeatureToggle2.logInfo("SSZMediaTakeFragment",
                    "Take fragment: camera state: show permission mode");
            SSZMediaToolPanel toolPanel = takeListener.fragment.toolPanel;
            // INVISIBLE, so the panel keeps its layout space; the tips view is VISIBLE.
            toolPanel.setVisibility(View.INVISIBLE);
            // Every helper in the panel is told of the denial after the panel itself has been
            // hidden.
            for (ToolView toolView : toolPanel.panelHelpers) {
                toolView.onPermissionDenied();
            }
            takeListener.fragment.toolPanel.getCameraBtnHelper().buttonWrapper.cameraButton.setVisibility(View.INVISIBLE);
            takeListener.fragment.permissionTipsHelper.tipsView.setVisibility(View.VISIBLE);
            SSZMediaTakeFragment fragment = takeListener.fragment;
            PermissionTipsHelper state = fragment.permissionTipsHelper;
            String takeMode = fragment.getParentTabKey();
            CameraPermissionTipsView tipsView = state.tipsView;
            Context context = tipsView.getContext();
            int cameraResult = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA");
            // Both flags use 1 for held and 0 for not held. checkSelfPermission returns 0
            // (PERMISSION_GRANTED) when a permission is held, and audioGranted is cleared only
            // when RECORD_AUDIO is missing.
            int audioGranted = 1;
            int cameraGranted;
            if (cameraResult == 0) {
                cameraGranted = 1;
            } else {
                cameraGranted = 0;
            }
            if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0) {
                audioGranted = 0;
            }
            String actionText = AppTools.getString(R.string.media_sdk_camera_no_permission_title);
            // In video mode, both missing picks the camera-and-microphone text and only the camera
            // missing picks the camera text. Otherwise the microphone text is used, even when both
            // permissions are held. Other modes use the camera text only when the camera is
            // missing and keep the title string otherwise. Example: video mode with the camera
            // held and the microphone denied gives the microphone text.
            if ("video".equals(takeMode)) {
                actionText = cameraGranted == 0 && audioGranted == 0
                        ? AppTools.getString(R.string.media_sdk_enable_camera_microphone_access)
                        : cameraGranted == 0 ? AppTools.getString(R.string.media_sdk_enable_camera_access)
                        : AppTools.getString(R.string.media_sdk_enable_microphone_access);
            } else if (cameraGranted == 0) {
                actionText = AppTools.getString(R.string.media_sdk_enable_camera_access);
            }
            // Title and message are fixed; only the action text depends on the grant check above.
            tipsView.titleView.setText(AppTools.getString(R.string.media_sdk_camera_no_permission_title));
            tipsView.messageView.setText(AppTools.getString(R.string.media_sdk_camera_no_permission_desc));
            tipsView.actionView.setText(actionText);
            // Set so the camera is restarted once the permission is granted.
            takeListener.fragment.toolState.needRestartCamera = true;
        }
    }
}
