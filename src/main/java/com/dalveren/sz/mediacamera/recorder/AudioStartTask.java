package com.dalveren.sz.mediacamera.recorder;

import java.util.concurrent.Callable;

/** Starts the voice-over microphone off the main thread. */
public final class AudioStartTask implements Callable<Object> {
    public final SSZAudioSimpleRecorder recorder;

    public AudioStartTask(SSZAudioSimpleRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public Object call() {
        if (recorder.audioRecorder != null) {
            recorder.audioRecorder.start();
        }
        return null;
    }
}
