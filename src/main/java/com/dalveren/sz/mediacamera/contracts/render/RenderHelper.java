package com.dalveren.sz.mediacamera.contracts.render;

/** The Renderer contract's own bodies of its pipeline steps, which do nothing. */
public final class RenderHelper {
    private RenderHelper() {
    }

    public static void attachFrame(Renderer renderer, RenderFrame frame) {
    }

    public static void detachRenderer(Renderer renderer) {
    }
}
