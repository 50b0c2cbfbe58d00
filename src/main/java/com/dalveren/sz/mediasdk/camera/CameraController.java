/*
 * CameraController builds and configures a MediaCameraApi engine for the take page and exposes the
 * calls the page makes on it. The constructor picks record settings from the device level and
 * derives the audio and capture configs from them. It pushes those configs into whichever engine
 * parts already exist, adds the effect renderer, and wires the two event dispatchers to
 * CameraEventHandler and CameraActionHandler. It can also register a face detector for frames.
 * Later calls set music, effects, audio info and speed. post, runOnMainThread and runInBackground
 * send work to the engine thread, the main thread or a bolts background thread.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.video.renders.EffectRenderer;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediacamera.apis.MediaCameraApi;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.audio.CameraMusicInfo;
import com.dalveren.sz.mediacamera.audio.FallbackMusicDecoder;
import com.dalveren.sz.mediacamera.audio.MusicAudioSource;
import com.dalveren.sz.mediacamera.audio.MusicDecoder;
import com.dalveren.sz.mediacamera.audio.PrimaryMusicDecoder;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.config.RecordConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.EncoderSession;
import com.dalveren.sz.mediacamera.encoder.VideoEncoder;
import com.dalveren.sz.mediacamera.video.UpdateEffectTask;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediacamera.video.SSZMediaVideoSource;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.function.detect.FaceDetectController;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.medianative.mmc.SSZMediaAudioProcessor;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.videorecorder.mediasdk.PcmRingBuffer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class CameraController {
    public static final String TAG = "t";
    public String sourceName;
    public CameraListener listener;
    /**
     * The key removeCurrentEntry uses into floatMaps.
     */
    public int currentPage;
    /**
     * Float values keyed first by page and then by an inner integer key.
     */
    public HashMap<Integer, HashMap<Integer, Float>> floatMaps = new HashMap<>();
    public boolean paused = false;
    public boolean muted = false;
    public Activity activity;
    public SSZMediaCameraView cameraView;
    public MediaCameraApi cameraEngine;
    /** The beauty and effect filter the engine draws the camera image through. */
    public final EffectRenderer renderChain = new EffectRenderer();
    /**
     * A CameraFocusTask once construction finishes.
     */
    public Runnable pendingTask;
    public FaceDetectController detector;
    public CameraEventForwarder eventForwarder;
    /** 1 photo, 2 video; kept in step with the engine's mode. */
    public int cameraMode = MediaCameraApi.MODE_VIDEO;
    public boolean released;
    /** Actions the engine reported (event 9001) for each camera mode. */
    public final HashMap<Integer, HashMap> modeActions = new HashMap<>();
    /** Latched once the engine reports that beauty is on (event 9002). */
    public boolean beautyEnabled;
    /**
     * Posts to the main looper. CameraActionHandler uses it for record progress and record finish.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CameraController(Activity activity, SSZMediaCameraView cameraView, SSZMediaGlobalConfig config) {
        this.activity = activity;
        this.cameraView = cameraView;

        // config must not be null. getCameraConfig may return null, and the facing check below
        // allows for that.
        String sessionId = config.getJobId();
        SSZMediaCameraConfig cameraConfig = config.getCameraConfig();

        MediaCameraApi engine = new MediaCameraApi(activity);
        MediaPathUtil.prepare(activity, sessionId);

        // A device level of 580 or more gets frame rate step 2 and 4000. Anything lower gets step
        // 1 and 3000.
        int deviceClass = ScreenUtils.getDeviceLevel(MediaSDKSupportLibrary.get().getApplicationContext());

        RecordConfig options = new RecordConfig();
        if (deviceClass >= 580) {
            options.frameRateStep = 2;
        } else {
            options.frameRateStep = 1;
        }
        // Audio is on only when a camera config exists and its facing is 1. Without a camera
        // config, audio is off.
        boolean external = cameraConfig != null && cameraConfig.getCameraFacing() == 1;
        options.enableAudio = external;
        int bitRateKbps = deviceClass >= 580 ? 4000 : 3000;
        // 4000 × 1024 gives 4,096,000 and 3000 × 1024 gives 3,072,000. The same value is kept for
        // the capture config.
        int videoBitRate = options.videoBitRate = bitRateKbps * 1024;
        options.audioFrameDurationMs = 25;
        options.audioQueueDurationMs = 25;
        options.maxBitRateLevel = 2;
        engine.cameraConfig = options;

        EncoderConfig recordConfig;
        // Bit rate, sample rate, channel count and blacklist come from the record config's own
        // defaults, because none of them is set above.
        recordConfig = new EncoderConfig("audio/mp4a-latm",
            options.audioBitRate,
            options.sampleRate,
            options.channelCount,
            options.blacklisted);

        engine.audioConfig = recordConfig;

        int scaledLevel = options.minBitRateLevel * 25;
        int minBitRate = options.videoBitRateLow;
        int maxBitRate = options.videoBitRateHigh;
        // preset is the frame rate step set above, so only 1 or 2 reach the two switches. Step 1
        // gives 544 by 960 and step 2 gives 720 by 1280.
        int preset = options.frameRateStep;
        int width;
        int height = 320;
        switch (preset) {
        case 0:
        case 12:
            width = 368;
            break;
        case 1:
        case 22:
            width = 544;
            break;
        case 2:
        case 24:
            width = 720;
            break;
        case 3:
        case 16:
        case 23:
            width = 640;
            break;
        case 4:
        case 21:
        case 25:
            width = 960;
            break;
        case 5:
        case 27:
            width = 1280;
            break;
        case 6:
        case 9:
        case 14:
            width = 320;
            break;
        case 7:
            width = 180;
            break;
        case 8:
        case 18:
            width = 270;
            break;
        case 10:
        case 13:
        case 15:
        case 17:
            width = 480;
            break;
        case 11:
            width = 240;
            break;
        case 19:
            width = 160;
            break;
        case 20:
            width = 540;
            break;
        case 26:
            width = 1080;
            break;
        // A preset not listed in either switch gets 360 by 640.
        default:
            width = 360;
            break;
        }
        switch (preset) {
        case 1:
        case 20:
        case 25:
            height = 960;
            break;
        case 2:
        case 27:
            height = 1280;
            break;
        case 3:
        case 15:
            height = 368;
            break;
        case 4:
        case 22:
            height = 544;
            break;
        case 5:
        case 24:
            height = 720;
            break;
        case 6:
        case 8:
        case 12:
        case 16:
        case 17:
            height = 480;
            break;
        // Presets 7 and 11 keep the initial height of 320.
        case 7:
        case 11:
            break;
        case 9:
            height = 180;
            break;
        case 10:
        case 18:
            height = 270;
            break;
        case 14:
            height = 240;
            break;
        case 19:
            height = 160;
            break;
        case 21:
            height = 540;
            break;
        case 26:
            height = 1080;
            break;
        default:
            height = 640;
            break;
        }

        // Besides the derived size, the capture config gets the chosen video bit rate, with the
        // record config's high and low values as its bounds.
        CaptureConfig streamConfig = new CaptureConfig("video/avc",
            1,
            1024,
            scaledLevel,
            videoBitRate,
            maxBitRate,
            minBitRate,
            25,
            width,
            height,
            "veryfast",
            2,
            false,
            null);
        engine.captureConfig = streamConfig;

        // Any engine part may still be null here. Only the parts that exist get the new configs; a
        // part created later is not updated by this constructor.
        SSZMediaVideoSource videoSource = engine.videoSource;
        if (videoSource != null) {
            videoSource.config = streamConfig;
        }

        SourceController cameraSource = engine.audioSource;
        if (cameraSource != null) {
            cameraSource.configure(recordConfig, streamConfig);
        }

        MusicAudioSource audioSource = engine.musicAudioSource;
        if (audioSource != null) {
            audioSource.config = engine.audioConfig;
        }

        // Both encoders receive the same config objects the engine holds.
        EncoderSession encoder = engine.encoderSession;
        if (encoder != null) {
            EncoderConfig audioConfig = engine.audioConfig;
            CaptureConfig videoConfig = engine.captureConfig;
            FeatureToggle2.i("SSZCameraEncoder", "Camera encoder update config");
            AudioEncoder audioEncoder = encoder.audioEncoder;
            if (audioEncoder != null) {
                audioEncoder.config = audioConfig;
            }
            VideoEncoder videoEncoder = encoder.videoEncoder;
            if (videoEncoder != null) {
                videoEncoder.config = videoConfig;
            }
        }

        // cameraEngine is set only after configuration. post, setMusicPath, setEffectInfo and
        // setAudioInfo dereference it.
        cameraEngine = engine;
        engine.addFilter(renderChain);

        CameraEventHandler eventHandler = new CameraEventHandler(this);
        FeatureToggle2.i("SSZMediaPublisher", "setPushListener setPushListener");
        // Camera events go to the event handler, the recording's events to the action handler.
        engine.cameraEventDispatcher.listener = eventHandler;
        engine.encoderEventDispatcher.listener = new CameraActionHandler(this);

        MediaCameraApi currentEngine = cameraEngine;
        currentEngine.audioCapture = new CameraAudioListener(this);

        pendingTask = new CameraFocusTask(this);

        // Detection starts when either of the two low bits is set. For example, type 2 gives 2 & 3
        // = 2 and starts it, while type 4 gives 0 and creates no detector.
        if ((config.getGeneralConfig().getItemDetectType() & 3) > 0) {
            // The detector gets its own main-looper handler, separate from mainHandler.
            FaceDetectController detectController = new FaceDetectController(config.getJobId(),
                    new Handler(Looper.getMainLooper()));
            detector = detectController;
            MediaCameraApi detectEngine = cameraEngine;
            VideoFrameDispatcher frameProcessor = detectEngine.frameDispatcher;
            if (frameProcessor != null) {
                // The contains check keeps the same detector from being registered twice.
                if (!frameProcessor.frameListeners.contains(detectController)) {
                    frameProcessor.frameListeners.add(detectController);
                }
            } else {
                // Kept until the frame processor exists
                detectEngine.pendingFrameListeners.add(detectController);
            }
        }

        // Created last, with no delegate or switch listener set here.
        eventForwarder = new CameraEventForwarder(cameraEngine);
    }

    /** Queues the task on the camera engine's thread. */
    public final void post(Runnable task) {
        // Handler.post always enqueues, so the task runs later even when called from the engine's
        // own thread.
        cameraEngine.handler.post(task);
    }

    /**
     * On the main thread the task runs before this method returns. From any other thread it is
     * wrapped in SafeRunnable and posted to ThreadHelper's handler.
     */
    public final void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            ThreadHelper threadHelper = ThreadHelper.getInstance();
            SafeRunnable safeTask = new SafeRunnable(task);
            threadHelper.handler.post(safeTask);
        }
    }

    /**
     * The returned bolts task is not kept, so callers cannot wait for the work. An Exception
     * thrown by the task is printed and dropped.
     */
    public final void runInBackground(final Runnable task) {
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
    }

    /**
     * Drops the inner map stored for currentPage. Nothing happens when that page has none.
     */
    public void removeCurrentEntry() {
        if (this.floatMaps.containsKey(this.currentPage)) {
            this.floatMaps.remove(Integer.valueOf(this.currentPage));
        }
    }

    public void setMusicPath(String path) {
        // With camera music switched off, the music source is left untouched.
        if (!FeatureToggle2.isCameraMusicEnabled()) {
            FeatureToggle2.logWarn(TAG, " feature toggle camera music off return");
            return;
        }
        // Nothing happens without a music source. The path is stored first because the decoders
        // below read it from the source.
        MusicAudioSource audioSource = cameraEngine.musicAudioSource;
        if (audioSource != null) {
            audioSource.musicPath = path;
            // A null or empty path clears the music. The decoder and ring buffer are released and
            // nulled, but the direct byte buffers are kept.
            if (TextUtils.isEmpty(path)) {
                MusicDecoder decoder = audioSource.decoder;
                if (decoder != null) {
                    decoder.release();
                    audioSource.decoder = null;
                }
                PcmRingBuffer ringBuffer = audioSource.ringBuffer;
                if (ringBuffer != null) {
                    ringBuffer.destroy();
                    audioSource.ringBuffer = null;
                }
            } else {
                EncoderConfig audioConfig = audioSource.config;
                int channelCount = audioConfig.channelCount;
                // bytesPerMs is sampleRate × channels × 2 / 1000, and the buffer holds 128 times
                // that. At 44100 Hz with 2 channels, 176400 / 1000 = 176 under integer division,
                // and 176 × 128 = 22,528 bytes.
                int bufferSize = (audioSource.bytesPerMs = audioConfig.sampleRate * (channelCount * 2) / 1000) * 128;
                // Any decoder from an earlier path is released before a new one is tried.
                MusicDecoder decoder = audioSource.decoder;
                if (decoder != null) {
                    decoder.release();
                    audioSource.decoder = null;
                }
                PrimaryMusicDecoder primaryDecoder = new PrimaryMusicDecoder(audioSource.config,
                        audioSource.musicPath, audioSource.musicStartMs, audioSource.musicEndMs);
                boolean prepared;
                // The primary decoder is tried first. If its prepare fails, the fallback decoder
                // is tried with the same path and range. If that fails too, the decoder stays
                // null.
                if (primaryDecoder.prepare()) {
                    audioSource.decoder = primaryDecoder;
                    prepared = true;
                } else {
                    prepared = false;
                }
                if (!prepared) {
                    MusicDecoder previousDecoder = audioSource.decoder;
                    if (previousDecoder != null) {
                        previousDecoder.release();
                        audioSource.decoder = null;
                    }
                    FallbackMusicDecoder fallbackDecoder = new FallbackMusicDecoder(audioSource.config,
                            audioSource.musicPath, audioSource.musicStartMs, audioSource.musicEndMs);
                    if (fallbackDecoder.prepare()) {
                        audioSource.decoder = fallbackDecoder;
                    }
                }
                // The processor is configured whether or not a decoder was prepared. Its speed is
                // 1.0F / speed, so speed 2 gives 0.5 and speed 0.5 gives 2.
                SSZMediaAudioProcessor audioProcessor = audioSource.audioProcessor;
                EncoderConfig processorConfig = audioSource.config;
                audioProcessor.configure(processorConfig.sampleRate, processorConfig.channelCount);
                audioSource.audioProcessor.setSpeed(1.0F / audioSource.speed);
                if (audioSource.decoder != null) {
                    CameraEventDispatcher dispatcher = audioSource.dispatcher;
                    if (dispatcher != null) {
                        dispatcher.dispatchMusicLoaded(0);
                    }
                    ByteBuffer musicBuffer = audioSource.musicBuffer;
                    // The music buffer is reallocated only when it is missing or a different size.
                    // The mix buffer is remade with it at three times that size, and both use
                    // native byte order.
                    if (musicBuffer == null || musicBuffer.capacity() != bufferSize) {
                        audioSource.musicBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
                        audioSource.mixBuffer = ByteBuffer.allocateDirect(bufferSize * 3).order(ByteOrder.nativeOrder());
                    }
                    audioSource.decoder.setOutputBuffer(audioSource.musicBuffer);
                    // Each successful load destroys any earlier ring buffer and makes a new one
                    // holding 128 × bytesPerMs bytes.
                    PcmRingBuffer ringBuffer = audioSource.ringBuffer;
                    if (ringBuffer != null) {
                        ringBuffer.destroy();
                    }
                    audioSource.ringBuffer = new PcmRingBuffer(audioSource.config.sampleRate, channelCount,
                            audioSource.bytesPerMs * 128);
                } else {
                    // No decoder could be prepared, so failure is reported with code 0. The ring
                    // buffer is left as it was.
                    CameraEventDispatcher dispatcher = audioSource.dispatcher;
                    if (dispatcher != null) {
                        dispatcher.dispatchMusicFailed(0);
                    }
                }
            }
        }
    }

    public void setEffectInfo(Renderable effectInfo) {
        // Skipped when the magic toggle is off or there is no video source. A null effectInfo is
        // still posted, just without the log line.
        if (!FeatureToggle2.isCameraMagicEnabled()) {
            FeatureToggle2.logWarn(TAG, " feature toggle camera magic off return");
            return;
        }
        SSZMediaVideoSource videoSource = cameraEngine.videoSource;
        if (videoSource != null) {
            if (effectInfo != null) {
                FeatureToggle2.log("SSZMediaVideoSource", "Set effect info: " + effectInfo.id);
            }
            // The change is passed to the video source's post as an UpdateEffectTask instead of
            // being applied on the caller's thread.
            videoSource.post(new UpdateEffectTask(videoSource, effectInfo));
        }
    }

    public void setAudioInfo(CameraMusicInfo audioInfo) {
        // The info is stored on the engine even without an audio source. It is then sent as
        // command 100, the code that ComposeAudioSource treats as a music change.
        MediaCameraApi engine = this.cameraEngine;
        engine.musicInfo = audioInfo;
        SourceController cameraSource = engine.audioSource;
        if (cameraSource != null) {
            cameraSource.command(100, audioInfo);
        }
    }

    public interface SnapshotCallback {
    }

    public interface ConfigListener {
    }

    /** The recording speed (1 is normal; 2 records twice as fast, 0.5 half as fast). */
    public void setRecordSpeed(float speed) {
        // Ignored while cameraEngine is null.
        if (cameraEngine != null) {
            cameraEngine.speed = speed;
        }
    }
}
