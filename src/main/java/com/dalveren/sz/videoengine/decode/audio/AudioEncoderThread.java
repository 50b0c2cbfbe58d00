/*
 * Runs one audio encode pass on its own thread, driven through the playback lifecycle. run
 * prepares the processor, blocks on the video side's ProcessorSync.waitForStart, encodes in a
 * single process call, then releases the processor and notifies the listener, so encoding begins
 * only after waitForStart returns. onStop interrupts the thread and waits for run to end, while
 * seek, pause and resume do nothing.
 */
package com.dalveren.sz.videoengine.decode.audio;

import com.dalveren.sz.videoengine.ProcessListener;
import com.dalveren.sz.videoengine.contracts.PlaybackLifecycle;
import com.dalveren.videorecorder.audioprocessor.AudioEncodeProcessor;
import com.dalveren.videorecorder.videoprocessor.ProcessorSync;

public class AudioEncoderThread extends Thread implements PlaybackLifecycle {
    public final AudioEncodeProcessor audioProcessor;
    public final ProcessListener listener;
    public final ProcessorSync videoProcessor;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        super.run();
        AudioEncodeProcessor processor = this.audioProcessor;
        if (processor != null) {
            processor.prepare();
        }
        this.videoProcessor.waitForStart();
        // The whole encode happens in this one call, so a join in onStop returns only after it and
        // the release and listener steps below have finished.
        this.audioProcessor.process();
        AudioEncodeProcessor processor2 = this.audioProcessor;
        if (processor2 != null) {
            processor2.release();
        }
        ProcessListener processListener = this.listener;
        if (processListener != null) {
            processListener.onFinish();
        }
    }

    public AudioEncoderThread(AudioEncodeProcessor audioProcessor, ProcessorSync videoProcessor, ProcessListener listener) {
        super("SSZAudioEncoderProcessor");
        this.videoProcessor = videoProcessor;
        this.listener = listener;
        this.audioProcessor = audioProcessor;
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onStop() {
        if (isAlive()) {
            try {
                interrupt();
                // join blocks the caller until run returns. If the calling thread is interrupted
                // while waiting, the catch interrupts this encoder thread again and onStop returns
                // while run may still be going.
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                interrupt();
            }
        }
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void seekTo(long position) {
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onStart() {
        // Thread.start may be called only once, so a second onStart throws
        // IllegalThreadStateException.
        start();
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onPause() {
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onResume() {
    }
}
