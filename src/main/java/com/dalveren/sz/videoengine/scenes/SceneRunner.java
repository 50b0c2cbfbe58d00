/*
 * Runs the scene on a background WorkerThread. start builds a FrameWorker from the context,
 * settings, engine and videoProcessor, wraps it with the action set in a WorkerThread, starts that
 * thread and attaches the player with the processor. stop ends the thread, then clears the
 * FrameWorker and releases the player, so start has to precede stop for the thread to be ended.
 * resume, pause, release and seekTo do nothing.
 */
package com.dalveren.sz.videoengine.scenes;

import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.config.EncoderConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameProcessor;
import com.dalveren.sz.videoengine.contracts.Marker;
import com.dalveren.sz.videoengine.contracts.Playback;
import com.dalveren.sz.videoengine.contracts.VideoPlayer;
import com.dalveren.sz.videoengine.worker.FrameWorker;
import com.dalveren.sz.videoengine.worker.WorkerThread;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

public class SceneRunner implements Playback {
    public final RenderContext context;
    public final MessageHandler engine;
    public final ActionSet actions;
    public final VideoProcessor videoProcessor;
    public final EncoderConfig settings;
    public final VideoPlayer listener;

    /**
     * Both are set in start and set back to null in stop.
     */
    public FrameProcessor processor;
    public Marker workerThread;

    public SceneRunner(RenderContext context, MessageHandler engine, ActionSet actions, VideoProcessor videoProcessor, EncoderConfig settings, VideoPlayer listener) {
        this.engine = engine;
        this.context = context;
        this.actions = actions;
        this.videoProcessor = videoProcessor;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void start() {
        processor = new FrameWorker(context, settings, engine, videoProcessor);
        // The worker thread drives the FrameWorker built just above with the given actions.
        workerThread = new WorkerThread(engine, processor, context, actions);
        ((WorkerThread) workerThread).start();

        if(listener != null) {
            listener.attach(context, videoProcessor);
        }
    }

    @Override
    public void stop() {
        // Skipped if start was never called or stop has already run.
        if (workerThread != null) {
            Thread thread = (WorkerThread) workerThread;
            // A thread that has already finished is neither interrupted nor joined.
            if (thread.isAlive()) {
                thread.interrupt();
                boolean interrupted = false;
                // Loops until join succeeds, so stop returns only after the worker thread has
                // exited.
                while (true) {
                    try {
                        thread.join();
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // If the caller is interrupted while waiting, the worker is interrupted again
                        // and stop keeps waiting for it to exit, then restores the caller's interrupt status.
                        interrupted = true;
                        thread.interrupt();
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            workerThread = null;
        }

        // Cleared only after the join, so the worker no longer touches the processor.
        if (processor != null) {
            processor.clear();
            processor = null;
        }

        // The player is released even if the worker thread was never started.
        if(listener != null) {
            listener.release();
        }
    }

    /**
     * resume, pause, release and seekTo are no-ops; stop is what ends the work.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
    }

    @Override
    public void seekTo(long time) {
    }
}
