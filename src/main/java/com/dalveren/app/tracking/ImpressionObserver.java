/*
 * Records whether the observed lifecycle owner is between a pause and the next resume, in a flag
 * that callers can read.
 */
package com.dalveren.app.tracking;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ImpressionObserver implements LifecycleObserver {
    /**
     * False until the first ON_PAUSE, then true until the next ON_RESUME.
     */
    public boolean paused;

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.paused = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        this.paused = false;
    }
}
