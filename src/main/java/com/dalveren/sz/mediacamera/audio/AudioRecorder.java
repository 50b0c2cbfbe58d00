package com.dalveren.sz.mediacamera.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.Map;
import java.util.TreeMap;

/**
 * Captures 16-bit PCM from the microphone on its own thread and hands each frame, after the
 * processors in priority order, to the listener. Paused frames are read and dropped.
 */
public class AudioRecorder {
    public static final String TAG = "SSZAudioRecorder";
    public static final int COMMAND_MUTE = 1;

    public final CameraEventDispatcher dispatcher;
    public EncoderConfig config;
    public SourceController.SourceListener listener;
    public CameraAudioCallback audioCallback;
    public AudioRecord recorder;
    public final Map<Integer, AudioFrameProcessor> processors = new TreeMap<>();
    public volatile boolean running;
    public volatile boolean paused;
    public volatile boolean muted;
    public Thread thread;

    public AudioRecorder(CameraEventDispatcher dispatcher, EncoderConfig config) {
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        paused = false;
        if (running) {
            return;
        }
        int channelMask = config.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minSize = AudioRecord.getMinBufferSize(config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        final int frameSize = Math.max(minSize, config.bytesPerMs() * 20);
        try {
            if (recorder == null) {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelMask,
                        AudioFormat.ENCODING_PCM_16BIT, frameSize * 2);
            }
            recorder.startRecording();
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "start audio record failed", e);
            if (dispatcher != null) {
                dispatcher.dispatchError(CameraEventDispatcher.EVENT_AUDIO_ERROR, String.valueOf(e.getMessage()));
            }
            return;
        }
        running = true;
        thread = new Thread(() -> readLoop(frameSize), TAG);
        thread.start();
    }

    void readLoop(int frameSize) {
        byte[] buffer = new byte[frameSize];
        while (running) {
            int read = recorder.read(buffer, 0, buffer.length);
            if (read <= 0 || paused) {
                continue;
            }
            if (muted) {
                java.util.Arrays.fill(buffer, 0, read, (byte) 0);
            }
            synchronized (processors) {
                for (AudioFrameProcessor processor : processors.values()) {
                    read = processor.process(buffer, read);
                }
            }
            CameraAudioCallback levels = audioCallback;
            if (levels != null && read > 0) {
                levels.onAudioFrame(buffer, read);
            }
            SourceController.SourceListener current = listener;
            if (current != null && read > 0) {
                current.onAudioFrame(buffer, read, SystemClock.elapsedRealtimeNanos() / 1000);
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                FeatureToggle2.logError(TAG, "stop audio record failed", e);
            }
        }
    }

    public void addProcessor(int priority, AudioFrameProcessor processor) {
        synchronized (processors) {
            if (processor == null) {
                processors.remove(priority);
            } else {
                processor.configure(config.sampleRate, config.channelCount);
                processors.put(priority, processor);
            }
        }
    }

    /** Command {@link #COMMAND_MUTE} with a Boolean mutes or unmutes the microphone. */
    public Object command(int type, Object... args) {
        if (type == COMMAND_MUTE && args.length > 0 && args[0] instanceof Boolean) {
            muted = (Boolean) args[0];
        }
        return null;
    }

    public void release() {
        stop();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
