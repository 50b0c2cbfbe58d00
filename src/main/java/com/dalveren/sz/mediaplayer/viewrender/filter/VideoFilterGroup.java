/*
 * Group pass in which two child filters draw into one shared framebuffer. prepareDraw binds a
 * pooled framebuffer at preview size and copies the incoming texture into it. FrameFilter and then
 * VideoPlaybackFilter draw into it, and finishDraw unbinds it and makes its texture the next
 * input. Add actions reach the children only for renderables whose type is not 6, 7 or 8.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.contracts.RenderFilter;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoFilterGroup extends BaseFilterGroup {
    public final TextureDrawer blendProgram;
    public final FrameFilter frameFilter;
    public final VideoPlaybackFilter videoFilter;

    public VideoFilterGroup() {
        blendProgram = new TextureDrawer(false);
        frameFilter = new FrameFilter();
        videoFilter = new VideoPlaybackFilter();

        filters.add(frameFilter);
        filters.add(videoFilter);
    }

    @Override
    public List<RenderFilter> selectFilters(int action, RenderContext state, Object... args) {
        // Actions other than 0 and 3 select no child.
        ArrayList<RenderFilter> result = new ArrayList<>();
        switch (action) {
            case 0:
                try {
                    // A clear request goes to both children.
                    if (isClearRequest(args)) {
                        result.addAll(filters);
                    } else {
                        Renderable renderable = (Renderable) args[0];
                        LinkedList<RenderFilter> filterstoRun = new LinkedList<>();
                        // Types 6, 7 and 8 reach neither child.
                        switch (renderable.type) {
                            case 6:
                            case 7:
                            case 8:
                                break;
                            default:
                                filterstoRun.add(frameFilter);
                                filterstoRun.add(videoFilter);
                                break;
                        }
                        result.addAll(filterstoRun);
                    }
                } catch (Exception e) {
                    // A malformed argument is logged, and the action reaches no child.
                    e.printStackTrace();
                }
                break;
            case 3:
                result.addAll(filters);
                break;
        }
        return result;
    }

    @Override
    public void finishDraw(RenderContext state, Object tag) {
        // The tag is the framebuffer that prepareDraw bound; this pairing is what lets finishDraw
        // unbind and recycle it.
        GlFramebuffer frameBuffer = (GlFramebuffer) tag;
        frameBuffer.unbind();
        state.textureId = state.framebufferPool.recycle(frameBuffer);
        state.scaleMatrix.idt();
        state.offsetMatrix.idt();
        state.texMatrix.idt();
    }

    @Override
    public Object prepareDraw(RenderContext state) {
        GlFramebuffer frameBuffer = state.framebufferPool.obtain(state.previewWidth, state.previewHeight, state.textureId);
        frameBuffer.bind();

        int lastTextureId = state.textureId;

        // The incoming frame is drawn first, so the children's output is layered on top of it.
        blendProgram.draw(state.scaleMatrix, state.offsetMatrix, state.texMatrix, lastTextureId);
        return frameBuffer;
    }

}
