package com.dalveren.sz.videoengine.context;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.contracts.TextureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of one composition run. Work that needs the GL context (texture uploads from
 * decoders on other threads) is queued with runOnGlThread and run by the engine's GL thread
 * before it draws the next frame.
 */
public class RenderContext {
    public final List<TextureCallback> pendingGlTasks = new ArrayList<>();
    /** Set when a source has a new frame; the GL thread draws and clears it. */
    public volatile boolean renderRequested;

    /** Queues GL work; it runs on the GL thread at the next frame. */
    public void runOnGlThread(TextureCallback callback) {
        synchronized (pendingGlTasks) {
            pendingGlTasks.add(callback);
        }
    }

    /** Asks the GL thread to draw the next frame. */
    public void requestRender() {
        renderRequested = true;
    }

    /** Runs the queued GL work, in order, on the calling (GL) thread. */
    public void runPendingGlTasks(SSZMediaRenderer renderer) {
        List<TextureCallback> tasks;
        synchronized (pendingGlTasks) {
            if (pendingGlTasks.isEmpty()) {
                return;
            }
            tasks = new ArrayList<>(pendingGlTasks);
            pendingGlTasks.clear();
        }
        for (TextureCallback task : tasks) {
            task.bindTexture(this, renderer);
        }
    }
}
