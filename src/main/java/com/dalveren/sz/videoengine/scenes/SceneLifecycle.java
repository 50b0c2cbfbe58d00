/*
 * Forwards playback lifecycle calls to an optional preview view and an optional player, view
 * first, then player, skipping whichever is null. start hands the view the exporter config,
 * context and engine, and attaches the player without a video processor. resume maps to the
 * player's prepare. stop does nothing, so only release tears down the view and player.
 */
package com.dalveren.sz.videoengine.scenes;

import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.Playback;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.sz.videoengine.contracts.VideoPlayer;
import com.dalveren.sz.videoengine.view.PreviewView;

public class SceneLifecycle implements Playback {
    public MessageHandler engine;
    public RenderContext context;
    public VideoExporter config;
    public PreviewView view;
    public VideoPlayer listener;

    public SceneLifecycle(RenderContext context, MessageHandler engine, VideoExporter config, PreviewView view, VideoPlayer listener) {
        this.context = context;
        this.engine = engine;
        this.config = config;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void start() {
        if(view != null) {
            view.start(config, context, engine);
        }
        if(listener != null) {
            // Passes null as the processor, where SceneRunner passes its VideoProcessor.
            listener.attach(context, null);
        }
    }

    @Override
    public void resume() {
        if(view != null) {
            view.resume();
        }
        if(listener != null) {
            // The player is prepared again on resume rather than restarted.
            listener.prepare();
        }
    }

    @Override
    public void pause() {
        if(view != null) {
            view.pause();
        }
        if(listener != null) {
            listener.pause();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        if(view != null) {
            view.release();
        }
        if(listener != null) {
            listener.release();
        }
    }

    @Override
    public void seekTo(long seek) {
        if(view != null) {
            view.seekTo(seek);
        }
        if(listener != null) {
            listener.seekTo(seek);
        }
    }
}
