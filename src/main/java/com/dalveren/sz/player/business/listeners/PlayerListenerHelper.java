/*
 * Stateless static helpers that take a PlayerListener plus a lifecycle event or a video size with
 * frame rate; they keep no state of their own.
 */
package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.Lifecycle;

public final class PlayerListenerHelper {
    public static void dispatchLifecycleEvent(PlayerListener listener, Lifecycle.Event event) {
    }

    public static void clearListener(PlayerListener listener) {
    }

    public static void notifyVideoSizeChanged(PlayerListener listener, int width, int height, int fps) {
    }
}
