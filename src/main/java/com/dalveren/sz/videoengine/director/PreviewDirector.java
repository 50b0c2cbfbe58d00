/*
 * Runs the preview pass on its own handler thread. start creates the thread if needed. It then
 * builds a MessageHandler on that looper, wires it into the shared RenderContext, starts a single
 * SceneLifecycle and queues message 100. pause and play forward to the scenes. release releases
 * the scenes and quits the thread, so a later start builds a new one; isPlaying only mirrors these
 * calls.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.TranscodeCallback;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PlaybackTimer;
import com.dalveren.sz.videoengine.contracts.Playback;
import com.dalveren.sz.videoengine.contracts.VideoPlayer;
import com.dalveren.sz.videoengine.scenes.SceneLifecycle;
import com.dalveren.sz.videoengine.view.PreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview pass
 */
public class PreviewDirector implements PlaybackTimer {
    public final TranscodeCallback engine;
    public MessageHandler msgHandler;
    public HandlerThread processThread;
    public final RenderContext context;
    public final PreviewView surfaceView;
    /**
     * Holds only one scene at a time, because start clears the list before adding one.
     */
    public List<Playback> decoders = new ArrayList<>();
    public final VideoPlayer playerControl;
    public final ActionSet actions;
    /**
     * Tracks the last call among start, pause, play and release; the scenes keep their
     * own state.
     */
    public boolean isPlaying = false;

    public PreviewDirector(VideoConfig config, TranscodeCallback engine, PreviewView surfaceView, ActionSet actions,
            EglRender.EglContext graphics, VideoPlayer playerControl, AudioConfig audio) {
        this.engine = engine;
        this.surfaceView = surfaceView;
        this.actions = actions;
        // Only the render context is built here; the thread, handler and scene are created by
        // start.
        this.context = new RenderContext(config, audio, graphics);
        this.playerControl = playerControl;
    }

    public void pause() {
        for (int i = 0; i < decoders.size(); i++) {
            decoders.get(i).pause();
        }
        isPlaying = false;
    }

    public void play() {
        for (int i = 0; i < decoders.size(); i++) {
            decoders.get(i).resume();
        }
        isPlaying = true;
    }

    public void start() {
        // The handler thread is created when none is running; stop quits and clears it.
        if (processThread == null) {
            processThread = new HandlerThread("VideoProcessMsgHandler");
            processThread.start();
        }
        // A new handler is made on every start, even when the thread is reused, and the context is
        // pointed at it.
        msgHandler = new MessageHandler(processThread.getLooper(), engine, this);
        context.handler = msgHandler;
        decoders.clear();
        decoders
                .add(new SceneLifecycle(context, msgHandler, actions, surfaceView, playerControl));
        for (int i = 0; i < decoders.size(); i++) {
            decoders.get(i).start();
        }
        if (msgHandler != null) {
            // The report is attached before message 100 is queued, so the handler already holds it
            // when that message is handled.
            msgHandler.report = context.report;
            msgHandler.obtainMessage(100).sendToTarget();
        }
        isPlaying = true;
    }

    @Override
    public void release() {
        for (int i = 0; i < decoders.size(); i++) {
            decoders.get(i).release();
        }
        if (processThread != null) {
            processThread.quit();
            // Clearing the reference lets the next start create and start a fresh HandlerThread.
            processThread = null;
        }
        isPlaying = false;
    }

    @Override
    public void setInterval(int interval) {
        // Only interval 3 with effects enabled reacts, by rewinding the player to 0; every other
        // value is ignored here.
        if (interval == 3 && context.config.enableEffects) {
            if (playerControl != null) {
                playerControl.seekTo(0);
            }
        }
    }

    @Override
    public void stop() {

    }
}
