/*
 * Holds the camera screen's views: the root relative layout, a frame container, the camera view,
 * an action image, the tool panel and a countdown text. The constructor assigns them straight from
 * its arguments and does no lookups.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionTipsView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;

public final class MediaCameraBinding {
    public final SSZMediaCameraView cameraView;
    public final SSZMediaCountDownTextView countDownText;
    public final FrameLayout container;
    public final RelativeLayout rootView;
    public final AppCompatImageView actionImage;
    public final SSZMediaToolPanel toolPanel;

    /**
     * Takes nine arguments. Only the root, container, camera view, action image, tool panel and
     * countdown text are stored, so the image view, permission tips view and toast layout cannot
     * be reached through this binding.
     */
    public MediaCameraBinding(RelativeLayout rootView, FrameLayout container, SSZMediaCameraView cameraView, AppCompatImageView actionImage, ImageView imageView, SSZMediaToolPanel toolPanel, CameraPermissionTipsView permissionTipsView, CameraToastLayout toastLayout, SSZMediaCountDownTextView countDownText) {
        this.rootView = rootView;
        this.container = container;
        this.cameraView = cameraView;
        this.actionImage = actionImage;
        this.toolPanel = toolPanel;
        this.countDownText = countDownText;
    }
}
