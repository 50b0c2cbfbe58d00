/*
 * Factory that creates SurfaceView-backed render views; its isSupported check returns false for
 * every view passed in.
 */
package com.dalveren.sz.player.render.surface;

import android.content.Context;

import com.dalveren.sz.player.render.RenderView;
import com.dalveren.sz.player.render.RenderViewFactory;

public class SurfaceViewFactory implements RenderViewFactory {
    @Override
    public boolean isSupported(RenderView renderView) {
        return false;
    }

    @Override
    public RenderView createRenderView(Context context) {
        return new SurfaceRenderView(context);
    }
}
