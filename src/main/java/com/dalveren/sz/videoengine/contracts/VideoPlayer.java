/*
 * Contract for a player that is prepared and attached to a render context and a VideoProcessor,
 * then sought, paused or released.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

public interface VideoPlayer {
    void prepare();

    boolean attach(RenderContext context, VideoProcessor processor);

    void pause();

    void release();

    void seekTo(long timeUs);
}
