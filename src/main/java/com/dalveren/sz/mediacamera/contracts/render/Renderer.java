package com.dalveren.sz.mediacamera.contracts.render;

/**
 * A filter over the camera image. Message 1 carries the effect to show (a Renderable, or null to
 * stop); message 3 a RenderMessage about the effect's playback.
 */
public interface Renderer {
    int MSG_EFFECT = 1;
    int MSG_RENDER_STATE = 3;

    void handleMessage(int what, Object obj);

    void release();

    /**
     * The frame pipeline's steps, in order: rendering starts, each frame is submitted (work that
     * may run off the GL thread) and then released (drawn on the GL thread), and rendering stops.
     * A filter overrides the steps it uses.
     */
    default void startRendering() {
    }

    default void submitFrame(RenderFrame frame) {
    }

    default void releaseFrame(RenderFrame frame) {
    }

    default void onStop() {
    }
}
