package com.dalveren.videorecorder.offlinerender;

/**
 * Draws a renderable's own frames (a video or an image sequence) into the current target, in
 * step with the frame being drawn.
 */
public interface OfflineRenderEngine {
    /** Draws the frame for the given time (ns); -1 once the renderable has no more frames. */
    int renderInAction(long timestampNs);

    void seekTo(long positionUs);

    void release();
}
