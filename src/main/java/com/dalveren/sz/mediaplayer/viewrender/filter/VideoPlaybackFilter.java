/*
 * Child of VideoFilterGroup that keeps one offline render engine for a renderable of type 11 or 3.
 * draw binds no framebuffer of its own, so the engine renders, for the frame's timestamp, into
 * whatever the group's prepareDraw left bound. onAction replaces or drops the engine on add
 * actions and passes seeks on.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class VideoPlaybackFilter implements RenderFilter {
    public OfflineRenderEngine offlineRender;
    public Renderable renderable;

    @Override
    public Renderable getRenderable() {
        // Reports the renderable only while an engine exists, so the group's getRenderable skips
        // it once the engine is freed.
        return null != offlineRender ? renderable : null;
    }

    @Override
    public void draw(RenderContext state) {
        if (null != offlineRender && offlineRender.renderInAction(state.timestampNs) == -1) {
            // release when videoRender no longer available
            releaseRender();
        }
    }

    @Override
    public void onAction(int action, RenderContext state, Object... args) {
        switch (action) {
            case (0): {
                try {
                    if (isClearRequest(args)) {
                        releaseRender();
                    } else {
                        Renderable renderable = (Renderable) args[0];
                        // Any renderable that fails these checks, whatever its type, frees the
                        // current engine, unlike ImageSequenceFilter, which ignores other types.
                        if (null != renderable
                                && (renderable.type == 11 || renderable.type == 3)
                                && renderable.isValid()
                                && null != state) {
                            releaseRender();
                            this.renderable = renderable;
                            // If createOfflineRender throws, the catch below clears the renderable
                            // stored just before.
                            offlineRender = renderable.createOfflineRender(state.previewWidth, state.previewHeight);
                        } else {
                            releaseRender();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    releaseRender();
                }
                break;
            }
            case (3): {
                try {
                    // The position must be a boxed Long; any other argument is logged and the
                    // engine is not moved.
                    long startPosition = (long) args[0];
                    if (null != offlineRender) {
                        offlineRender.seekTo(startPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    public final void releaseRender() {
        if (null != offlineRender) {
            offlineRender.release();
            offlineRender = null;
        }
        renderable = null;
    }

    @Override
    public void release() {
        releaseRender();
    }

    @Override
    public boolean isClearRequest(Object... args) {
        return FilterHelper.isClearRequest(this, args);
    }

}
