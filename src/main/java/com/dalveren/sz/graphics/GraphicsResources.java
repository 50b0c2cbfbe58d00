package com.dalveren.sz.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * GL objects (textures, programs) that render helpers create on a render thread and that the
 * thread's owner frees together before its EGL context goes.
 */
public final class GraphicsResources {
    static final List<Runnable> RELEASES = new ArrayList<>();

    /** Registers how to free one resource. */
    public static synchronized void add(Runnable release) {
        RELEASES.add(release);
    }

    /** Frees every registered resource; call with the owning context current. */
    public static synchronized void release() {
        for (Runnable release : RELEASES) {
            release.run();
        }
        RELEASES.clear();
    }
}
