package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.audio.AudioFrameProcessor;
import com.dalveren.sz.mediacamera.audio.AudioSourceProvider;
import com.dalveren.sz.mediacamera.audio.CameraAudioCallback;
import com.dalveren.sz.mediacamera.audio.CameraMusicInfo;
import com.dalveren.sz.mediacamera.audio.MusicAudioSource;
import com.dalveren.sz.mediacamera.audio.SilentAudioSource;
import com.dalveren.sz.mediacamera.cameras.BaseCameraCapturer;
import com.dalveren.sz.mediacamera.cameras.Camera1Enumerator;
import com.dalveren.sz.mediacamera.cameras.Camera2Enumerator;
import com.dalveren.sz.mediacamera.cameras.SSZCameraCapturer;
import com.dalveren.sz.mediacamera.channel.CameraMuxerChannel;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.config.RecordConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.FrameListener;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.EncoderSession;
import com.dalveren.sz.mediacamera.encoder.MultiTrackCallback;
import com.dalveren.sz.mediacamera.encoder.VideoEncoder;
import com.dalveren.sz.mediacamera.graphics.CreateSurfaceTextureHelperTask;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.video.SSZMediaVideoSource;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera engine of the take page. {@link #setup(SSZMediaCameraView)} opens the camera
 * (configured facing first, else the other one) into a texture shared with the preview, and
 * builds the video source, the audio sources (the provider's, else microphone with music, plus
 * silence) and the encoders writing one MP4 per recording. Frame listeners and filters added
 * before setup are applied then.
 */
public class MediaCameraApi {
    public static final String TAG = "SSZMediaCameraApi";
    public static final int MODE_PHOTO = 1;
    public static final int MODE_VIDEO = 2;

    public final Context context;
    public final HandlerThread thread;
    public final Handler handler;
    public EglRender eglRender;
    public RecordConfig cameraConfig = new RecordConfig();
    public EncoderConfig audioConfig;
    public CaptureConfig captureConfig;
    public final CameraEventDispatcher cameraEventDispatcher = new CameraEventDispatcher();
    public final EncoderEventDispatcher encoderEventDispatcher = new EncoderEventDispatcher();
    public CameraCapturer capturer;
    public SSZMediaCameraView cameraView;
    public SurfaceTextureHelper surfaceTextureHelper;
    public SSZMediaVideoSource videoSource;
    public AudioSourceProvider audioSourceProvider;
    public SourceController audioSource;
    public MusicAudioSource musicAudioSource;
    public SourceController silentAudioSource;
    public SourceController currentAudioSource;
    public AudioFrameProcessor audioProcessor;
    public CameraAudioCallback audioCapture;
    public CameraMusicInfo musicInfo;
    public final CameraMuxerChannel muxerChannel = new CameraMuxerChannel(true);
    public EncoderSession encoderSession;
    public SourceController.SourceListener sourceListener;
    public VideoFrameDispatcher frameDispatcher;
    public final List<FrameListener> pendingFrameListeners = new ArrayList<>();
    public final List<Renderer> pendingFilters = new ArrayList<>();
    public float speed = 1.0F;
    public int cameraMode = MODE_VIDEO;
    public boolean muted;

    public MediaCameraApi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Builds and starts the pipeline for the view; false when no camera opens. */
    public boolean setup(SSZMediaCameraView view) {
        if (captureConfig == null || audioConfig == null) {
            throw new IllegalStateException("capture and audio config must be set before setup");
        }
        if (eglRender == null) {
            eglRender = LogUploadHelper.getEglRender();
        }
        EglRender.EglContext eglContext = eglRender.getEglContext();
        boolean front = captureConfig.frontFacing;
        capturer = captureConfig.useCamera1
                ? SSZCameraCapturer.create(new Camera1Enumerator(false), front)
                : SSZCameraCapturer.create(new Camera2Enumerator(context), front);
        if (capturer == null) {
            capturer = captureConfig.useCamera1
                    ? SSZCameraCapturer.create(new Camera1Enumerator(false), !front)
                    : SSZCameraCapturer.create(new Camera2Enumerator(context), !front);
        }
        if (capturer == null) {
            FeatureToggle2.logError(TAG, "no camera to open");
            return false;
        }
        HandlerThread textureThread = new HandlerThread("MediaSurfaceTexture");
        textureThread.start();
        Handler textureHandler = new Handler(textureThread.getLooper());
        surfaceTextureHelper = ChatNetworkUtils.callOnHandler(textureHandler,
                new CreateSurfaceTextureHelperTask(eglContext, textureHandler, true, "MediaSurfaceTexture"));
        cameraView = view;
        videoSource = new SSZMediaVideoSource(context, cameraEventDispatcher, captureConfig);
        if (audioSourceProvider != null) {
            audioSource = audioSourceProvider.createAudioSource(context, cameraEventDispatcher, audioConfig);
        }
        if (audioSource == null) {
            musicAudioSource = new MusicAudioSource(cameraEventDispatcher, audioConfig);
            audioSource = musicAudioSource;
        }
        silentAudioSource = new SilentAudioSource(cameraEventDispatcher, audioConfig);
        MultiTrackCallback tracks = new MultiTrackCallback(Collections.<MuxerChannel>singletonList(muxerChannel));
        EncoderSession session = new EncoderSession(null);
        session.eventDispatcher = encoderEventDispatcher;
        session.audioEncoder = new AudioEncoder(audioConfig, tracks, encoderEventDispatcher);
        session.videoEncoder = new VideoEncoder(captureConfig, tracks, encoderEventDispatcher);
        encoderSession = session;
        if (sourceListener == null) {
            sourceListener = new EncodingSourceListener(session);
        }
        videoSource.setListener(sourceListener);
        audioSource.setListener(sourceListener);
        silentAudioSource.setListener(sourceListener);
        currentAudioSource = muted ? silentAudioSource : audioSource;
        if (musicInfo != null) {
            audioSource.command(SourceController.COMMAND_MUSIC, musicInfo);
        }
        frameDispatcher = new VideoFrameDispatcher(cameraEventDispatcher, surfaceTextureHelper, view.getRenderer(),
                videoSource);
        for (FrameListener listener : pendingFrameListeners) {
            frameDispatcher.addFrameListener(listener);
        }
        pendingFrameListeners.clear();
        view.getRenderer().init(eglContext);
        view.setGestureHandler(new CameraGestureHandler(context, capturer));
        BaseCameraCapturer base = (BaseCameraCapturer) capturer;
        base.initialize(context, frameDispatcher, surfaceTextureHelper);
        base.startCapture(captureConfig.width, captureConfig.height, captureConfig.frameRate);
        if (audioProcessor != null) {
            audioSource.addProcessor(100, audioProcessor);
        }
        for (Renderer filter : pendingFilters) {
            addFilter(filter);
        }
        pendingFilters.clear();
        return true;
    }

    public void addFrameListener(FrameListener listener) {
        if (frameDispatcher != null) {
            frameDispatcher.addFrameListener(listener);
        } else if (listener != null && !pendingFrameListeners.contains(listener)) {
            pendingFrameListeners.add(listener);
        }
    }

    /** Adds a filter over the camera image; before setup it waits in pendingFilters. */
    public void addFilter(Renderer filter) {
        if (videoSource == null) {
            pendingFilters.add(filter);
            return;
        }
        if (!videoSource.compositeRenderer.renderers.contains(filter)) {
            videoSource.compositeRenderer.renderers.add(filter);
            if (videoSource.effect != null) {
                filter.handleMessage(Renderer.MSG_EFFECT, videoSource.effect);
            }
        }
    }

    /** 1 takes photos (no recording), 2 records video. */
    public void setCameraMode(int mode) {
        cameraMode = mode;
    }

    /** Records silence instead of the audio source while muted. */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (silentAudioSource != null) {
            currentAudioSource = muted ? silentAudioSource : audioSource;
        }
    }

    /** Readies a recording: stops any running one. False in photo mode or before setup. */
    public boolean prepareRecord() {
        if (encoderSession == null || cameraMode != MODE_VIDEO) {
            return false;
        }
        if (encoderSession.recording) {
            stopRecord();
        }
        return true;
    }

    /** Starts recording to the file; the current audio source and the camera frames feed it. */
    public boolean startRecord(String path) {
        if (encoderSession == null || cameraMode != MODE_VIDEO) {
            return false;
        }
        if (!encoderSession.start(path)) {
            return false;
        }
        if (currentAudioSource != null) {
            currentAudioSource.start();
        }
        videoSource.start();
        return true;
    }

    public void pauseRecord() {
        if (videoSource != null) {
            videoSource.pause();
        }
        if (currentAudioSource != null) {
            currentAudioSource.pause();
        }
        if (muxerChannel.muxer != null) {
            muxerChannel.muxer.pause();
        }
    }

    public void stopRecord() {
        if (videoSource != null) {
            videoSource.stop();
        }
        if (currentAudioSource != null) {
            currentAudioSource.stop();
        }
        if (encoderSession != null) {
            encoderSession.stop();
        }
    }

    /** Pauses recording (the page went away); the camera keeps running. */
    public void pause() {
        if (encoderSession != null && encoderSession.recording) {
            pauseRecord();
        }
    }

    /** Starts the camera again at the capture config's size and frame rate. */
    public void openCamera() {
        if (capturer != null && captureConfig != null) {
            capturer.startCapture(captureConfig.width, captureConfig.height, captureConfig.frameRate);
        }
    }

    /** Stops the camera's frames; the pipeline stays. */
    public void closeCamera() {
        if (capturer != null) {
            capturer.stopCapture();
        }
    }

    /** Hands the current configs to the parts already built and restarts the camera with them. */
    public void applyCameraConfig() {
        if (videoSource != null) {
            videoSource.configure(audioConfig, captureConfig);
        }
        if (audioSource != null) {
            audioSource.configure(audioConfig, captureConfig);
        }
        if (encoderSession != null) {
            if (encoderSession.audioEncoder != null) {
                encoderSession.audioEncoder.config = audioConfig;
            }
            if (encoderSession.videoEncoder != null) {
                encoderSession.videoEncoder.config = captureConfig;
            }
        }
        closeCamera();
        openCamera();
    }

    /** Ends any recording and closes the camera. */
    public void stop() {
        if (encoderSession != null && encoderSession.recording) {
            stopRecord();
        }
        if (capturer != null) {
            capturer.stopCapture();
        }
    }

    /** Frees everything setup built. */
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        if (capturer != null) {
            capturer.dispose();
            capturer = null;
        }
        if (cameraView != null) {
            cameraView.getRenderer().release();
        }
        if (surfaceTextureHelper != null) {
            ChatNetworkUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.handler,
                    new com.dalveren.sz.mediacamera.graphics.SurfaceTextureDisposeTask(surfaceTextureHelper));
            surfaceTextureHelper = null;
        }
        if (audioSource != null) {
            audioSource.release();
        }
        if (silentAudioSource != null) {
            silentAudioSource.release();
        }
        if (videoSource != null) {
            videoSource.release();
        }
        thread.quitSafely();
    }
}
