/*
 * Relays the resume, pause and destroy events the owning player observes, but not stop, to that
 * player's business listener.
 */
package com.dalveren.sz.player.business;

import androidx.lifecycle.Lifecycle;

import com.dalveren.sz.player.business.listeners.PlayerListener;

public class LifecycleDispatcher<T extends BaseBusinessVideoPlayer<?>> {
    public final T player;

    public LifecycleDispatcher(T player) {
        this.player = player;
    }

    public void dispatch(Lifecycle.Event event) {
        // Read on each call, so a listener set after construction still gets events.
        PlayerListener listener = player.businessListener;
        if (listener == null) {
            return;
        }
        listener.onLifecycleEvent(event);
    }
}
