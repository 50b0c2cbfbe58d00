/*
 * Gives a renderer one offline render engine and two positions; RenderInitTask resets both
 * positions to -1 and swaps the engine.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;

public class OfflineRenderHolder extends BaseRenderer {
    public OfflineRenderEngine offlineRender;
    public long lastPosition;
    public long seekPosition;

    /**
     * Releases the engine and nulls the field, so a second call does nothing.
     */
    public final void releaseOfflineRender() {
        OfflineRenderEngine current = offlineRender;
        if (current != null) {
            current.release();
            offlineRender = null;
        }
    }
}
