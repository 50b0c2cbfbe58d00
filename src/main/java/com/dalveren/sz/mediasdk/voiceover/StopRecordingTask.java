/*
 * Stops the owner's audio recording: it clears the recorder's flag, stops audio capture and the
 * encoder, then posts a release task and a looper quit to the file writer's thread and waits on a
 * latch. The owner's recording state is cleared only after all of that, and the result is always
 * Unit.INSTANCE.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.os.Looper;

import com.dalveren.sz.mediacamera.audio.AudioRecorder;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.recorder.EncodedFileWriter;
import com.dalveren.sz.mediacamera.recorder.EncoderHolder;
import com.dalveren.sz.mediacamera.recorder.SSZAudioSimpleRecorder;
import com.dalveren.sz.mediacamera.recorder.WorkerReleaseRunnable;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

public final class StopRecordingTask<V> implements Callable<Object> {
    public final VoiceOverRecorder owner;

    public StopRecordingTask(VoiceOverRecorder owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        SSZAudioSimpleRecorder recorder = owner.getMRecorder();
        String tag = SSZAudioSimpleRecorder.TAG;
        FeatureToggle2.i(tag, "notify stop record");
        recorder.isRecording = false;
        FeatureToggle2.i(tag, "notify stop encode");
        AudioRecorder audioRecorder = recorder.audioRecorder;
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        // Each part is null-checked, so the task can run on a recorder whose encoder session,
        // encoder or file writer was never created.
        EncoderHolder encodeSession = recorder.encoderHolder;
        if (encodeSession != null) {
            AudioEncoder encoder = encodeSession.encoder;
            if (encoder != null) {
                encoder.stop();
            }
            // isStarted is cleared even when the session has no encoder.
            encodeSession.isStarted = false;
        }
        EncodedFileWriter worker = recorder.fileWriter;
        if (worker != null) {
            // With no write handler, the thread teardown and the wait are skipped entirely.
            if (worker.writeHandler != null) {
                // release on the worker thread first, then quit its looper and wait for the release
                CountDownLatch latch = new CountDownLatch(1);
                // Posted behind pending writes so they run before the release. The looper quit
                // is queued behind it.
                worker.writeHandler.post(new WorkerReleaseRunnable(worker, latch));
                Looper looper = worker.writeThread.getLooper();
                worker.writeHandler.post(() -> looper.quit());
                // The fields are cleared right after posting so nothing more reaches this writer
                // through them; the quit lambda keeps its own reference to the looper.
                worker.writeHandler = null;
                worker.writeThread = null;
                // The latch waited on here is the one handed to WorkerReleaseRunnable, and the
                // wait starts only after the handler fields are cleared.
                ChatNetworkUtils.awaitLatch(latch);
            }
        }
        // Set false only here, after every teardown step and the wait have finished.
        owner.getRecordingState().set(false);
        return Unit.INSTANCE;
    }
}
