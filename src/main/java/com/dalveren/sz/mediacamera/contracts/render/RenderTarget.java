package com.dalveren.sz.mediacamera.contracts.render;

import com.dalveren.sz.mediacamera.contracts.PreviewFrame;

/** Draws preview frames onto the current surface. */
public interface RenderTarget {
    /** Readies GL state before the next frame. */
    void prepareSurface();

    /** Draws the frame at the given surface size; returns the texture drawn, 0 for none. */
    int drawFrame(PreviewFrame frame, int width, int height);

    void release();
}
