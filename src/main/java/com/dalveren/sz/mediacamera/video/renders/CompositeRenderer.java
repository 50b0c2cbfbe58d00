package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.render.Renderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chain of filters over the camera image: each message goes to every renderer in order. */
public class CompositeRenderer implements Renderer {
    public final List<Renderer> renderers = new CopyOnWriteArrayList<>();

    @Override
    public void handleMessage(int what, Object obj) {
        for (Renderer renderer : renderers) {
            renderer.handleMessage(what, obj);
        }
    }

    @Override
    public void release() {
        for (Renderer renderer : renderers) {
            renderer.release();
        }
        renderers.clear();
    }
}
