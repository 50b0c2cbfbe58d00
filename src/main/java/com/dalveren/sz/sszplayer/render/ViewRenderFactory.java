/*
 * Supplies the view half of a render setup: each createRenderView call makes a new
 * PreviewSurfaceView, and isSupported reports false for every render view passed in.
 */
package com.dalveren.sz.sszplayer.render;

import android.content.Context;

import com.dalveren.sz.player.render.RenderView;
import com.dalveren.sz.player.render.RenderViewFactory;
import com.dalveren.sz.sszplayer.view.PreviewSurfaceView;

public class ViewRenderFactory implements RenderViewFactory {
    @Override
    public RenderView createRenderView(Context context) {
        return new PreviewSurfaceView(context);
    }

    @Override
    public boolean isSupported(RenderView renderView) {
        return false;
    }
}
