package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolState;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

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
import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.VideoConfig;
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
import com.dalveren.sz.mediacamera.render.CameraSurfaceRenderer;
import com.dalveren.sz.mediacamera.render.CreateEglBaseTask;
import com.dalveren.sz.mediacamera.render.EglRenderer;
import com.dalveren.sz.mediacamera.video.CameraVideoSource;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.camera.CameraRestartTask;
import com.dalveren.sz.mediasdk.camera.ComposeAudioSource;
import com.dalveren.sz.mediasdk.camera.MediaAudioSourceProvider;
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

/**
 * Runs when permission is granted. It shows the take controls, then either builds the capture
 * pipeline on the first grant or restarts the camera when a restart is pending. Last, it requests
 * magic recommendation config at most once.
 */
public final class PermissionGrantedHandler implements PermissionRequester.GrantedListener {
    public final PermissionTipsHelper toolHolder;

    public PermissionGrantedHandler(PermissionTipsHelper toolHolder) {
        this.toolHolder = toolHolder;
    }

    @Override
    public final void onGranted() {
        // Set before the listener check, so the flag changes even when no listener is attached.
        toolHolder.permissionGranted = true;
        PermissionTipsHelper.ToolListener listener = toolHolder.listener;
        if (listener != null) {
            TakeToolListener takeListener = (TakeToolListener) listener;
            FeatureToggle2.logInfo("SSZMediaTakeFragment",
                    "Take fragment: permission granted");
            FeatureToggle2.logInfo("SSZMediaTakeFragment",
                    "Take fragment: camera state: show record video mode");
            SSZMediaToolPanel toolPanel = takeListener.fragment.toolPanel;
            // Mirror of the denied path. The panel and record controls become VISIBLE (0) and the
            // tips view GONE (8), so it takes no space.
            toolPanel.setVisibility(0);
            for (ToolView toolView : toolPanel.panelHelpers) {
                toolView.onPermissionGranted();
            }
            takeListener.fragment.toolPanel.getCameraBtnHelper().buttonWrapper.cameraButton.setVisibility(0);
            takeListener.fragment.permissionTipsHelper.tipsView.setVisibility(8);
            // The pipeline is built only while the take state is not yet initialised. Later grants
            // reuse it.
            if (!takeListener.fragment.cameraDataManager.isInitCamera()) {
                CameraController controller = takeListener.fragment.cameraController;
                // A controller without an event callback is rejected before anything is built.
                if (controller.listener == null) {
                    throw new IllegalArgumentException("eventCallback can't be null");
                }
                MediaCameraApi cameraApi = controller.cameraEngine;
                SSZMediaCameraView cameraView = controller.cameraView;
                Objects.requireNonNull(cameraApi);
                // Without a camera view or capture config nothing below is built. The delayed
                // start is still posted and the camera marked initialised.
                if (cameraView != null && cameraApi.captureConfig != null) {
                    EglRender.EglContext eglContext = cameraApi.eglBase.getEglContext();
                    CaptureConfig captureConfig = cameraApi.captureConfig;
                    boolean useCamera1 = captureConfig.useCamera1;
                    Handler handler = null;
                    CameraCapturer capturer;
                    // Each camera API tries the configured facing first and then the opposite one.
                    // A null capturer after both skips the whole setup.
                    if (useCamera1) {
                        boolean frontFacing = captureConfig.frontFacing;
                        capturer = LogUploadHelper.createCapturer(new Camera1Enumerator(false), null, frontFacing);
                        if (capturer == null) {
                            boolean otherFacing = !cameraApi.captureConfig.frontFacing;
                            capturer = LogUploadHelper.createCapturer(new Camera1Enumerator(false), null,
                                    otherFacing);
                        }
                    } else {
                        Context context = cameraApi.context;
                        boolean frontFacing = captureConfig.frontFacing;
                        capturer = LogUploadHelper.createCapturer(new Camera2Enumerator(context), null, frontFacing);
                        if (capturer == null) {
                            Context retryContext = cameraApi.context;
                            boolean otherFacing = !cameraApi.captureConfig.frontFacing;
                            capturer = LogUploadHelper.createCapturer(new Camera2Enumerator(retryContext), null,
                                    otherFacing);
                        }
                    }
                    cameraApi.capturer = capturer;
                    if (capturer != null) {
                        HandlerThread thread = com.android.tools.r8.a.S0("MediaSurfaceTexture");
                        Handler textureHandler = new Handler(thread.getLooper());
                        // The helper is built on the texture handler with the same EGL context
                        // later given to the renderer.
                        cameraApi.surfaceTextureHelper = ChatNetworkUtils.callOnHandler(textureHandler,
                                new CreateSurfaceTextureHelperTask(eglContext, textureHandler, true,
                                        "MediaSurfaceTexture"));
                        cameraApi.cameraView = cameraView;
                        cameraApi.videoSource = new CameraVideoSource(cameraApi.context,
                                cameraApi.cameraEventDispatcher, cameraApi.videoConfig);
                        AudioSourceProvider audioSourceProvider = cameraApi.audioSourceProvider;
                        SourceController customSource;
                        // A composed audio source is used only when a provider is set; otherwise
                        // the microphone source is used. A silent source is always created as
                        // well.
                        if (audioSourceProvider != null) {
                            Context context = cameraApi.context;
                            CameraEventDispatcher eventDispatcher = cameraApi.cameraEventDispatcher;
                            AudioConfig audioConfig = cameraApi.audioConfig;
                            MediaAudioSourceProvider provider = (MediaAudioSourceProvider) audioSourceProvider;
                            customSource = new ComposeAudioSource(context, eventDispatcher, audioConfig);
                        } else {
                            customSource = null;
                        }
                        cameraApi.audioSource = customSource == null
                                ? new MicAudioSource(cameraApi.cameraEventDispatcher, cameraApi.audioConfig)
                                : customSource;
                        cameraApi.silentAudioSource = new SilentAudioSource(cameraApi.cameraEventDispatcher,
                                cameraApi.audioConfig);
                        // Audio and video encoders write through one muxer channel and share a
                        // single track callback and event dispatcher.
                        ArrayList<MuxerChannel> channels = new ArrayList<>();
                        channels.add(cameraApi.muxerChannel);
                        EncoderEventDispatcher encoderEventDispatcher = cameraApi.encoderEventDispatcher;
                        AudioConfig audioConfig = cameraApi.audioConfig;
                        VideoConfig videoConfig = cameraApi.videoConfig;
                        MultiTrackCallback trackCallback = new MultiTrackCallback(channels);
                        EncoderSession session = new EncoderSession(null);
                        session.eventDispatcher = encoderEventDispatcher;
                        session.audioEncoder = new AudioEncoder(audioConfig, trackCallback, encoderEventDispatcher);
                        session.videoEncoder = new VideoEncoder(videoConfig, trackCallback, encoderEventDispatcher);
                        cameraApi.encoderSession = session;
                        // An existing source listener is kept; only a missing one is created
                        // around the new session.
                        if (cameraApi.sourceListener == null) {
                            cameraApi.sourceListener = new EncodingSourceListener(session);
                        }
                        // Video, audio and silent sources all report to the same listener. The
                        // main audio source starts as current.
                        SourceController.Listener sourceListener = cameraApi.videoSource.listener =
                                cameraApi.sourceListener;
                        cameraApi.audioSource.setListener(sourceListener);
                        cameraApi.silentAudioSource.listener = cameraApi.sourceListener;
                        cameraApi.currentAudioSource = cameraApi.audioSource;
                        cameraApi.frameDispatcher = new VideoFrameDispatcher(cameraApi.cameraEventDispatcher,
                                cameraApi.surfaceTextureHelper, cameraApi.cameraView.getRenderer(),
                                cameraApi.videoSource);
                        // Frame listeners queued before the dispatcher existed move onto it,
                        // skipping nulls and duplicates. The queue is then emptied.
                        for (int index = 0; index < cameraApi.pendingFrameListeners.size(); index++) {
                            VideoFrameDispatcher dispatcher = cameraApi.frameDispatcher;
                            FrameListener frameListener = cameraApi.pendingFrameListeners.get(index);
                            Objects.requireNonNull(dispatcher);
                            if (frameListener != null && !dispatcher.frameListeners.contains(frameListener)) {
                                dispatcher.frameListeners.add(frameListener);
                            }
                        }
                        cameraApi.pendingFrameListeners.clear();
                        SSZMediaCameraView apiCameraView = cameraApi.cameraView;
                        VideoFrameDispatcher frameDispatcher = cameraApi.frameDispatcher;
                        CameraSurfaceRenderer surfaceRenderer = apiCameraView.surfaceRenderer;
                        int[] configAttributes = EglRender.CONFIG_ATTRIBUTES;
                        Objects.requireNonNull(surfaceRenderer);
                        // The renderer is bound on the main thread. Its frame size, rotation and
                        // first-frame flag are reset together under layoutLock.
                        ChatNetworkUtils.checkIsOnMainThread();
                        surfaceRenderer.cameraApi = cameraApi;
                        synchronized (surfaceRenderer.layoutLock) {
                            surfaceRenderer.isFirstFrameRendered = false;
                            surfaceRenderer.frameWidth = 0;
                            surfaceRenderer.frameHeight = 0;
                            surfaceRenderer.frameRotation = 0;
                        }
                        EglRenderer eglRenderer = surfaceRenderer.eglRenderer;
                        // A renderer that already has a render thread handler throws instead of
                        // starting a second thread.
                        synchronized (eglRenderer.handlerLock) {
                            if (eglRenderer.renderThreadHandler != null) {
                                throw new IllegalStateException(eglRenderer.name + "Already initialized");
                            }
                            FeatureToggle2.logInfo("SSZEglRenderer",
                                    "Initializing EglRenderer");
                            eglRenderer.frameSource = frameDispatcher;
                            eglRenderer.rendererEvents = frameDispatcher;
                            HandlerThread renderThread = new HandlerThread(eglRenderer.name + "EglRenderer");
                            renderThread.start();
                            // The EGL base is created on the new render thread with the shared
                            // context before the posted init runnable runs. Statistics reset now
                            // and are first reported after 5 s (5000 ms).
                            ChatNetworkUtils.runOnHandler(
                                    eglRenderer.renderThreadHandler = new Handler(renderThread.getLooper()),
                                    new CreateEglBaseTask(eglRenderer, eglContext, configAttributes));
                            eglRenderer.renderThreadHandler.post(eglRenderer.initRunnable);
                            eglRenderer.resetStatistics(System.nanoTime());
                            eglRenderer.renderThreadHandler.postDelayed(eglRenderer.statisticsRunnable,
                                    TimeUnit.SECONDS.toMillis(5L));
                        }
                        cameraApi.cameraView.setGestureHandler(new CameraGestureHandler(cameraApi.context,
                                cameraApi.capturer));
                        CameraCapturer apiCapturer = cameraApi.capturer;
                        SurfaceTextureHelper textureHelper = cameraApi.surfaceTextureHelper;
                        Context context = cameraApi.context;
                        VideoFrameDispatcher dispatcher = cameraApi.frameDispatcher;
                        // The capturer receives its context, dispatcher and texture helper before
                        // capture starts at the configured width, height and frame rate.
                        BaseCameraCapturer baseCapturer = (BaseCameraCapturer) apiCapturer;
                        baseCapturer.context = context;
                        baseCapturer.frameDispatcher = dispatcher;
                        baseCapturer.surfaceTextureHelper = textureHelper;
                        baseCapturer.cameraHandler = textureHelper != null ? textureHelper.handler : handler;
                        CaptureConfig config = cameraApi.captureConfig;
                        baseCapturer.startCapture(config.width, config.height, config.frameRate);
                        // State, filters and the audio processor set before the pipeline existed
                        // are applied only after capture starts.
                        cameraApi.applyPendingState(cameraApi.pendingState);
                        AudioFrameProcessor audioProcessor = cameraApi.audioProcessor = cameraApi.audioProcessor;
                        SourceController audioSource = cameraApi.audioSource;
                        if (audioSource != null) {
                            // Added with the value 100 to the main audio source only; the silent
                            // source gets no processor.
                            audioSource.addProcessor(100, audioProcessor);
                        }
                        // Queued filters are applied in order, then the queue is cleared. A null
                        // queue is skipped.
                        if (cameraApi.pendingFilters != null) {
                            for (int index = 0; index < cameraApi.pendingFilters.size(); index++) {
                                cameraApi.addFilter(cameraApi.pendingFilters.get(index));
                            }
                            cameraApi.pendingFilters.clear();
                        }
                    }
                }
                // Posted 1000 ms later whether or not the pipeline was built, then the camera is
                // marked initialised.
                controller.cameraView.postDelayed(controller.pendingTask, 1000L);
                takeListener.fragment.cameraDataManager.setInitCamera(true);
            } else {
                SSZMediaTakeFragment fragment = takeListener.fragment;
                // Later grants restart the camera on its thread only when a restart was requested.
                if (fragment.toolState.needRestartCamera) {
                    CameraController controller = fragment.cameraController;
                    controller.post(new CameraRestartTask(controller));
                }
            }
            SSZMediaTakeFragment fragment = takeListener.fragment;
            // Cleared on every grant so a pending restart runs at most once.
            fragment.toolState.needRestartCamera = false;
            // magicConfigRequested is set only after requestConfig, so config is requested at most
            // once.
            if (fragment.magicEntranceEnabled && !fragment.magicConfigRequested) {
                SSZMediaToolPanel panel = fragment.toolPanel;
                if (panel != null && panel.getMagicRecommendationHelper() != null) {
                    FeatureToggle2.logInfo("MagicRecommend",
                            "the entrance should request config");
                    SSZMediaTakeFragment takeFragment = takeListener.fragment;
                    Objects.requireNonNull(takeFragment);
                    FeatureToggle2.logInfo("SSZMediaTakeFragment",
                            "Take fragment: request magic recommend config");
                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(takeFragment.globalConfig.getJobId());
                    if (job != null) {
                        MagicLoader magicProvider = job.getMagicProvider();
                        if (magicProvider != null) {
                            FeatureToggle2.logInfo("MagicRecommend",
                                    "ready to request config");
                            new WeakReference<>(takeFragment);
                            magicProvider.requestConfig();
                            takeFragment.magicConfigRequested = true;
                            // Both returns inside this branch skip the fold tip; a missing job
                            // still posts it.
                            return;
                        }
                        FeatureToggle2.logWarning("MagicRecommend", "magicProvider is null");
                        return;
                    }
                    if (takeFragment.needShowFoldTip) {
                        takeFragment.runOnMainThread(new FoldTipRunnable(takeFragment));
                    }
                    FeatureToggle2.logWarning("MagicRecommend", "job is null");
                    return;
                }
            }
            // Reached when the entrance is disabled, config was already requested, or the panel
            // lacks a recommendation helper.
            SSZMediaTakeFragment takeFragment = takeListener.fragment;
            if (takeFragment.needShowFoldTip) {
                takeFragment.runOnMainThread(new FoldTipRunnable(takeFragment));
            }
            FeatureToggle2.logInfo("MagicRecommend",
                    "the entrance should not request config or has requested");
        }
    }
}
