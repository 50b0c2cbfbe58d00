package com.dalveren.sz.mediacamera.recorder;

import android.content.Context;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.audio.AudioRecorder;
import com.dalveren.sz.mediacamera.audio.CameraAudioCallback;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Records voice-over takes: microphone PCM through an AAC encoder into an .aac file per take. The
 * caller opens the take's file on fileWriter, builds the encoder and data callback once, and
 * starts the microphone; the microphone level (0..1) of each frame goes to sourceValueListener.
 */
public class SSZAudioSimpleRecorder {
    public static final String TAG = "SSZAudioSimpleRecorder";
    public final Context context;
    public EncoderConfig config;
    public final EncodedFileWriter fileWriter = new EncodedFileWriter();
    public EncoderHolder encoderHolder;
    public CameraDataCallback cameraDataCallback;
    public AudioRecorder audioRecorder;
    public final EncoderEventDispatcher callback = new EncoderEventDispatcher();
    public SourceController.ZoomListener sourceValueListener;
    public final CameraAudioCallback audioCallback = new CameraAudioCallback() {
        @Override
        public void onAudioFrame(byte[] data, int length) {
            reportLevel(data, length);
        }
    };
    public volatile boolean isRecording;

    public SSZAudioSimpleRecorder(Context context) {
        this.context = context;
    }

    void reportLevel(byte[] data, int length) {
        SourceController.ZoomListener listener = sourceValueListener;
        if (listener == null || length < 2) {
            return;
        }
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += sample * (double) sample;
        }
        listener.onZoomChanged((float) (Math.sqrt(sum / samples) / Short.MAX_VALUE));
    }

    /** Ends the take: microphone, encoder, then the file. */
    public void stopRecord() {
        FeatureToggle2.i(TAG, "stop record");
        isRecording = false;
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        if (encoderHolder != null && encoderHolder.isStarted) {
            encoderHolder.encoder.stop();
            encoderHolder.isStarted = false;
        }
        fileWriter.close();
    }

    public void release() {
        stopRecord();
        if (audioRecorder != null) {
            audioRecorder.release();
            audioRecorder = null;
        }
        encoderHolder = null;
        cameraDataCallback = null;
        fileWriter.release();
    }
}
