/*
 * Collects transition actions that share one render context and message thread. Both are built
 * lazily by the first addAction, and finishAll finishes every action with one flag.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.graphics.Color2;
import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.context.RenderContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 转场效果渲染
 */
public class TransitionDirector {

    public final List<ActionSet> actions = new ArrayList<>();
    public RenderContext context;

    public HandlerThread thread;

    public MessageHandler msgHandler;

    public void addAction(ActionSet action, int width, int height) {
        // Only the first call after creation or after finishAll uses width and height; later sizes
        // are ignored while a context exists.
        if (context == null) {
            VideoConfig config = new VideoConfig(width, height, 30, Long.MAX_VALUE, Color2.BACKGROUND, false, true,
                    true);
            context = new RenderContext(config, null, null);
            if (thread == null) {
                thread = new HandlerThread("TransitionEffectsMsgHandler");
                thread.start();
            }
            // The handler gets no engine and no timer.
            msgHandler = new MessageHandler(thread.getLooper(), null, null);
            context.handler = msgHandler;
        }
        actions.add(action);
    }

    public void finishAll(boolean outOfMemory) {
        for (ActionSet action : actions) {
            action.finish(outOfMemory);
        }
        actions.clear();
        // The thread is never quit here, so the next addAction reuses it with a fresh context and
        // handler.
        if (context != null) {
            context.release();
            context = null;
        }
    }
}
