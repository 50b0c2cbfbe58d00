package com.dalveren.sz.mediacamera.audio;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;

/** The microphone as a pipeline source. */
public class MicAudioSource implements SourceController {
    public final AudioRecorder recorder;

    public MicAudioSource(CameraEventDispatcher dispatcher, EncoderConfig config) {
        recorder = new AudioRecorder(dispatcher, config);
    }

    @Override
    public void configure(EncoderConfig audioConfig, CaptureConfig captureConfig) {
        recorder.config = audioConfig;
    }

    @Override
    public void start() {
        recorder.start();
    }

    @Override
    public void stop() {
        recorder.stop();
    }

    @Override
    public void pause() {
        recorder.pause();
    }

    @Override
    public void release() {
        recorder.release();
    }

    @Override
    public void setListener(SourceListener listener) {
        recorder.listener = listener;
    }

    @Override
    public Object command(int type, Object... args) {
        return recorder.command(type, args);
    }

    @Override
    public void addProcessor(int priority, AudioFrameProcessor processor) {
        recorder.addProcessor(priority, processor);
    }
}
