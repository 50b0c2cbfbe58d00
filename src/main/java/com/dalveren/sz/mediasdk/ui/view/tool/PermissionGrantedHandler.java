/*
 * Handles a granted permission request. It records the grant and, if a listener is attached, shows
 * the take fragment's tool panel and camera button and removes the tips view. The camera is then
 * either set up for the first time or, when the denied path flagged a restart, a stop task is
 * posted to the camera controller, and that flag is cleared. Last, magic recommendation config is
 * requested from the job's magic provider while magicConfigRequested is still false. When no
 * request is made, the fold tip is posted instead, except when the job exists but has no provider.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediacamera.apis.CameraGestureHandler;
import com.dalveren.sz.mediacamera.apis.EncodingSourceListener;
import com.dalveren.sz.mediacamera.apis.MediaCameraApi;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.audio.AudioFrameProcessor;
import com.dalveren.sz.mediacamera.audio.AudioSourceProvider;
import com.dalveren.sz.mediacamera.audio.MicAudioSource;
import com.dalveren.sz.mediacamera.audio.SilentAudioSource;
import com.dalveren.sz.mediacamera.cameras.BaseCameraCapturer;
import com.dalveren.sz.mediacamera.cameras.Camera1Enumerator;
import com.dalveren.sz.mediacamera.cameras.Camera2Enumerator;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.FrameListener;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.EncoderSession;
import com.dalveren.sz.mediacamera.encoder.MultiTrackCallback;
import com.dalveren.sz.mediacamera.encoder.VideoEncoder;
import com.dalveren.sz.mediacamera.graphics.CreateSurfaceTextureHelperTask;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.render.CreateEglBaseTask;
import com.dalveren.sz.mediacamera.render.EglRenderer;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.CameraStopTask;
import com.dalveren.sz.mediasdk.camera.ComposeAudioSource;
import com.dalveren.sz.mediasdk.load.MagicLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;
import com.dalveren.sz.mediasdk.ui.fragment.FoldTipRunnable;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeToolListener;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PermissionGrantedHandler implements PermissionRequester.GrantedListener {
    public final PermissionTipsHelper toolHolder;

    public PermissionGrantedHandler(PermissionTipsHelper toolHolder) {
        this.toolHolder = toolHolder;
    }

    @Override
    public final void onGranted() {
        // Set before the listener check, like the denied handler, so it holds even with no
        // listener.
        toolHolder.permissionGranted = true;
        PermissionTipsHelper.ToolListener listener = toolHolder.listener;
        if (listener != null) {
            // Assumes the listener is a TakeToolListener; any other implementation throws
            // ClassCastException.
            TakeToolListener takeListener = (TakeToolListener) listener;
            FeatureToggle2.logInfo("SSZMediaTakeFragment",
                    "Take fragment: permission granted");
            FeatureToggle2.logInfo("SSZMediaTakeFragment",
                    "Take fragment: camera state: show record video mode");
            SSZMediaToolPanel toolPanel = takeListener.fragment.toolPanel;
            // Mirror of the denied path. The panel and record controls become VISIBLE and the
            // tips view GONE, so it takes no space.
            toolPanel.setVisibility(View.VISIBLE);
            for (ToolView toolView : toolPanel.panelHelpers) {
                toolView.onPermissionGranted();
            }
            takeListener.fragment.toolPanel.getCameraBtnHelper().buttonWrapper.cameraButton.setVisibility(View.VISIBLE);
            takeListener.fragment.permissionTipsHelper.tipsView.setVisibility(View.GONE);
            // The camera data manager's init flag picks first-time setup; once it is set, later
            // grants only post a stop task when a restart was flagged.
            if (!takeListener.fragment.cameraDataManager.isInitCamera()) {
                CameraController controller = takeListener.fragment.cameraController;
                if (controller.listener == null) {
                    // Thrown before any camera work and before the init flag is set, so a later
                    // grant tries setup again. By then the panel and button are already visible.
                    throw new IllegalArgumentException("eventCallback can't be null");
                }
                MediaCameraApi cameraApi = controller.cameraEngine;
                SSZMediaCameraView cameraView = controller.cameraView;
                // Throws NullPointerException if the controller has no camera engine.
                Objects.requireNonNull(cameraApi);
                // Without a camera view or capture config nothing is built; without a camera view
                // no focus is posted. The camera is still marked initialised. The camera API builds
                // the pipeline: capturer (configured facing first), texture helper, video, audio and
                // silent sources, encoders on one muxer channel, frame dispatcher, preview
                // renderer, then starts capture and applies queued listeners and filters.
                if (cameraView != null && cameraApi.captureConfig != null) {
                    cameraApi.setup(cameraView);
                }
                // The focus on the camera view is posted 1000 ms later whether or not the pipeline
                // was built, then the camera is marked initialised.
                if (cameraView != null) {
                    cameraView.postDelayed(controller.pendingTask, 1000L);
                }
                takeListener.fragment.cameraDataManager.setInitCamera(true);
            } else {
                SSZMediaTakeFragment fragment = takeListener.fragment;
                // Only a restart flagged by the denied handler posts the stop task; a grant
                // without a prior denial leaves the camera alone.
                if (fragment.toolState.needRestartCamera) {
                    CameraController controller = fragment.cameraController;
                    controller.post(new CameraStopTask(controller));
                }
            }
            SSZMediaTakeFragment fragment = takeListener.fragment;
            // Cleared on both branches, so a later grant posts no stop task unless a new denial
            // sets the flag again.
            fragment.toolState.needRestartCamera = false;
            // Config is requested only while the magic entrance is enabled and no request has been
            // made yet. Otherwise control falls through to the fold tip at the end.
            if (fragment.magicEntranceEnabled && !fragment.magicConfigRequested) {
                SSZMediaToolPanel panel = fragment.toolPanel;
                // A null panel or a missing recommendation helper also falls through to the fold
                // tip path.
                if (panel != null && panel.getMagicRecommendationHelper() != null) {
                    FeatureToggle2.logInfo("MagicRecommend",
                            "the entrance should request config");
                    SSZMediaTakeFragment takeFragment = takeListener.fragment;
                    Objects.requireNonNull(takeFragment);
                    FeatureToggle2.logInfo("SSZMediaTakeFragment",
                            "Take fragment: request magic recommend config");
                    // The job is looked up through the media manager by the job id in the
                    // fragment's global config.
                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(takeFragment.globalConfig.getJobId());
                    if (job != null) {
                        MagicLoader magicProvider = job.getMagicProvider();
                        if (magicProvider != null) {
                            FeatureToggle2.logInfo("MagicRecommend",
                                    "ready to request config");
                            new WeakReference<>(takeFragment);
                            magicProvider.requestConfig();
                            // Set only after requestConfig returns, so a throw from it leaves the
                            // flag false and a later grant tries again. The return skips the fold
                            // tip on this path.
                            takeFragment.magicConfigRequested = true;
                            return;
                        }
                        // A job without a magic provider logs a warning and returns without the
                        // fold tip. magicConfigRequested stays false, so the next grant checks
                        // again.
                        FeatureToggle2.logWarning("MagicRecommend", "magicProvider is null");
                        return;
                    }
                    // When the job is missing, the fold tip is still handed to the fragment's
                    // main-thread runner if the fragment wants it, before the warning.
                    if (takeFragment.needShowFoldTip) {
                        takeFragment.runOnMainThread(new FoldTipRunnable(takeFragment));
                    }
                    FeatureToggle2.logWarning("MagicRecommend", "job is null");
                    return;
                }
            }
            SSZMediaTakeFragment takeFragment = takeListener.fragment;
            // Reached only when no config request was attempted; the tip runs through the
            // fragment's main-thread runner.
            if (takeFragment.needShowFoldTip) {
                takeFragment.runOnMainThread(new FoldTipRunnable(takeFragment));
            }
            FeatureToggle2.logInfo("MagicRecommend",
                    "the entrance should not request config or has requested");
        }
    }
}
