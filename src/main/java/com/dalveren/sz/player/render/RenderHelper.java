/*
 * Static helpers that render views hand their reset and seek calls to.
 */
package com.dalveren.sz.player.render;

public final class RenderHelper {

    public static void reset(RenderView renderView) {
    }

    public static void seekTo(RenderView renderView, long position) {
    }
}
