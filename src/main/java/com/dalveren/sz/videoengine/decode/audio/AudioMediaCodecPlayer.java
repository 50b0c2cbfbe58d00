/*
 * Drives audio decoding on a dedicated HandlerThread, so every processor call made here, including
 * prepare, stepping, seeks and release, runs in the order its task reaches that queue. state moves
 * from 1 to 2 after a successful prepare, to 3 once decode steps run, and to 4 on pause. onStart
 * reads state to decide whether to prepare again or just begin stepping. onPause and onStop jump
 * the queue with postAtFrontOfQueue, while seekTo and onStart queue behind pending work.
 */
package com.dalveren.sz.videoengine.decode.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalveren.sz.videoengine.contracts.PlaybackLifecycle;
import com.dalveren.videorecorder.audioprocessor.AudioProcessor;

public class AudioMediaCodecPlayer implements PlaybackLifecycle {
    /**
     * Log tag, also read by LooperQuitTask.
     */
    public static final String TAG = "d";
    public AudioProcessor audioProcessor;
    public Handler handler;
    /**
     * Written and read by tasks run on the handler thread; see the overview for how it changes.
     */
    public int state = 1;
    // Processes audio and reschedules itself every 7 ms until the audio has ended.
    public final Runnable decodeTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            AudioMediaCodecPlayer.this.state = 3;
            // A null processor, as after onStop has released it, ends the chain without
            // rescheduling.
            if (AudioMediaCodecPlayer.this.audioProcessor != null) {
                AudioMediaCodecPlayer.this.audioProcessor.processNext();
                if (AudioMediaCodecPlayer.this.audioProcessor.isEnded()) {
                    return;
                }
                AudioMediaCodecPlayer.this.handler.postDelayed(AudioMediaCodecPlayer.this.decodeTask, 7L);
            }
        }
    };

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void seekTo(final long position) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (AudioMediaCodecPlayer.this.audioProcessor != null) {
                        // Flush and seek run together in one task on the handler thread, so no
                        // decode step can run between them.
                        AudioMediaCodecPlayer.this.audioProcessor.flush();
                        AudioMediaCodecPlayer.this.audioProcessor.seekTo(position);
                    }
                }
            });
        }
    }

    public AudioMediaCodecPlayer(AudioProcessor audioProcessor) {
        this.audioProcessor = audioProcessor;
        HandlerThread thread = new HandlerThread("SSZAudioMediaCodecPlayer");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onStop() {
        Handler handler = this.handler;
        if (handler != null) {
            final Looper looper = this.handler.getLooper();
            // Posted at the front, ahead of any queued decode step, so the processor is released
            // and nulled first. The null checks in the other tasks rely on this. The looper quits
            // after the queue is cleared, so clearing it cannot drop the quit.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (AudioMediaCodecPlayer.this.audioProcessor != null) {
                        AudioMediaCodecPlayer.this.audioProcessor.release();
                        AudioMediaCodecPlayer.this.audioProcessor = null;
                    }
                    AudioMediaCodecPlayer.this.handler.removeCallbacksAndMessages(null);
                    AudioMediaCodecPlayer.this.handler.post(new LooperQuitTask(looper));
                }
            });
        }
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onPause() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.postAtFrontOfQueue(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Removes every pending task, not only decodeTask, so a queued seek or start
                    // is dropped too; stepping restarts only through onResume or onStart.
                    AudioMediaCodecPlayer.this.handler.removeCallbacksAndMessages(null);
                    AudioMediaCodecPlayer.this.state = 4;
                }
            });
        }
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onResume() {
        Handler handler = this.handler;
        if (handler != null) {
            // Drops any decode step already scheduled, then posts a task that runs decodeTask
            // directly and so restarts the 7 ms chain.
            handler.removeCallbacks(this.decodeTask);
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AudioMediaCodecPlayer.this.decodeTask.run();
                }
            });
        }
    }

    @Override // com.dalveren.sz.videoengine.contracts.PlaybackLifecycle
    public void onStart() {
        Handler handler = this.handler;
        if (handler != null) {
            // StartDecodeTask is queued first and sets state to 2 only if prepare succeeds.
            handler.post(new StartDecodeTask(this));
        }
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // If StartDecodeTask prepared successfully, state is 2 and decoding starts at
                // once. If its prepare failed, state is still 1, so prepare(false) is tried once
                // more and decoding starts only if that succeeds. Any other state, such as 3 while
                // already stepping or 4 after a pause, leaves this task doing nothing, so no
                // second chain starts.
                int currentState = AudioMediaCodecPlayer.this.state;
                if (currentState == 1) {
                    if (AudioMediaCodecPlayer.this.audioProcessor == null || !AudioMediaCodecPlayer.this.audioProcessor.prepare(false)) {
                        return;
                    }
                    AudioMediaCodecPlayer.this.decodeTask.run();
                } else if (currentState != 2) {
                } else {
                    AudioMediaCodecPlayer.this.decodeTask.run();
                }
            }
        });
    }
}
