/*
 * Factory that creates TextureView-backed render views; as with the surface factory, isSupported
 * returns false for every view.
 */
package com.dalveren.sz.player.render.texture;

import android.content.Context;

import com.dalveren.sz.player.render.RenderView;
import com.dalveren.sz.player.render.RenderViewFactory;

public class TextureViewFactory implements RenderViewFactory {
    @Override
    public boolean isSupported(RenderView renderView) {
        return false;
    }

    @Override
    public RenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
