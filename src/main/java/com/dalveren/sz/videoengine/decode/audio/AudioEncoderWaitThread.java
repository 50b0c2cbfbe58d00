/*
 * Encodes audio step by step on its own thread until the processor passes a target position or the
 * thread is interrupted. run prepares the processor with prepare(false) and waits on the video
 * side's ProcessorSync. It then loops on processNext, releases the processor and notifies the
 * listener, logging each stage through FeatureToggle2.i. onStop interrupts and joins, so stopping
 * waits for the current step and the cleanup to finish.
 */
package com.dalveren.sz.videoengine.decode.audio;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.ProcessListener;
import com.dalveren.sz.videoengine.contracts.PlaybackLifecycle;
import com.dalveren.videorecorder.audioprocessor.AudioProcessor;
import com.dalveren.videorecorder.videoprocessor.ProcessorSync;

public class AudioEncoderWaitThread extends Thread implements PlaybackLifecycle {
    public AudioProcessor audioProcessor;
    public final ProcessListener listener;
    public final ProcessorSync videoProcessor;
    public final long targetPosition;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        super.run();
        AudioProcessor processor = this.audioProcessor;
        if (processor != null) {
            processor.prepare(false);
        }
        FeatureToggle2.i("SSZAudioEncoderProcessor", "run init done");
        this.videoProcessor.waitForStart();
        FeatureToggle2.i("SSZAudioEncoderProcessor", "run waitForStart done");
        // The loop goes on while the result is at most targetPosition, so the step that moves past
        // the target still runs. For example, with targetPosition 5000, results 4980 then 5020 end
        // the loop after the second call. Interruption is checked only before each call.
        while (!isInterrupted() && this.audioProcessor.processNext() <= this.targetPosition) {
        }
        AudioProcessor processor2 = this.audioProcessor;
        if (processor2 != null) {
            processor2.release();
        }
        ProcessListener processListener = this.listener;
        if (processListener != null) {
            processListener.onFinish();
        }
    }

    public AudioEncoderWaitThread(AudioProcessor audioProcessor, ProcessorSync videoProcessor, ProcessListener listener, long targetPosition) {
        super("SSZAudioEncoderProcessor");
        this.videoProcessor = videoProcessor;
        this.audioProcessor = audioProcessor;
        this.listener = listener;
        this.targetPosition = targetPosition;
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onStop() {
        FeatureToggle2.i("SSZAudioEncoderProcessor", "onRelease, isThreadAlive:" + isAlive());
        // If the thread was never started or has already ended, only the log line runs.
        if (isAlive()) {
            try {
                interrupt();
                FeatureToggle2.i("SSZAudioEncoderProcessor", "onRelease thread interrupt done isInterrupted:" + isInterrupted());
                join();
                FeatureToggle2.i("SSZAudioEncoderProcessor", "onRelease thread join done");
            } catch (InterruptedException e) {
                e.printStackTrace();
                FeatureToggle2.i("SSZAudioEncoderProcessor", "onRelease  getException:" + e.getMessage());
                interrupt();
            }
        }
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void seekTo(long position) {
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onStart() {
        start();
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onPause() {
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onResume() {
    }
}
