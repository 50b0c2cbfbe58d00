/*
 * Factory contract for creating render views, plus a per-view support check.
 */
package com.dalveren.sz.player.render;

import android.content.Context;

public interface RenderViewFactory {
    boolean isSupported(RenderView renderView);

    RenderView createRenderView(Context context);
}
