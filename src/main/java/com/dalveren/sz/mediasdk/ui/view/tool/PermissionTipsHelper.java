package com.dalveren.sz.mediasdk.ui.view.tool;

import android.app.Activity;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;

/**
 * Asks for the camera page's permissions (camera, and the microphone for video) and hands the
 * answer to the page through PermissionGrantedHandler / PermissionDeniedHandler, which show the
 * take controls or the permission tips view. permissionGranted tells whether the last request was
 * granted, stopped whether it ended refused (so the page asks again when it comes back).
 */
public class PermissionTipsHelper {
    private static final String TAG = "SSZMediaTakeFragment";

    public final SSZMediaTakeFragment fragment;
    public final CameraPermissionTipsView tipsView;
    public ToolListener listener;
    public boolean permissionGranted;
    public boolean stopped;
    public boolean requesting;
    public boolean hasCloseEffectPanel;

    /** Who the granted / denied handlers report to (the take page's TakeToolListener). */
    public interface ToolListener {
    }

    public PermissionTipsHelper(SSZMediaTakeFragment fragment, CameraPermissionTipsView tipsView) {
        this.fragment = fragment;
        this.tipsView = tipsView;
    }

    /** Asks for the permissions that mode ("photo" or "video") needs, unless a request is running. */
    public void showPermissionTips(String mode, boolean force) {
        Activity activity = fragment.getActivity();
        if (activity == null || (requesting && !force)) {
            return;
        }
        FeatureToggle2.logInfo(TAG, "Take fragment: request permissions for " + mode);
        requesting = true;
        final PermissionGrantedHandler granted = new PermissionGrantedHandler(this);
        final PermissionDeniedHandler denied = new PermissionDeniedHandler(this);
        PermissionRequester.Request2 request = PermissionRequester.request3(activity);
        request.permissions = "video".equals(mode)
                ? PermissionRequester.CAMERA_AUDIO_PERMISSIONS : PermissionRequester.CAMERA_PERMISSIONS;
        request.grantedListener = () -> {
            requesting = false;
            stopped = false;
            granted.onGranted();
        };
        request.deniedListener = interrupt -> {
            requesting = false;
            stopped = true;
            denied.onDenied(interrupt);
        };
        request.start();
    }

    /** On a change of camera tab: asks again for what the new mode needs. */
    public void updateTips(String mode, boolean force) {
        showPermissionTips(mode, force);
    }
}
