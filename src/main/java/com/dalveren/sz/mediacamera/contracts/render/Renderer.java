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
}
