/*
 * Base for the player listeners: holds a Handler and a replaceable PlayEventListener and routes
 * numeric play events to that listener on the handler's thread. It calls the listener inline when
 * already on that looper and otherwise posts a PlayEventTask.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class PlayEventDispatcher {

    public final Handler handler;

    public PlayEventListener eventListener;

    public PlayEventDispatcher(Handler handler, PlayEventListener eventListener) {
        this.handler = handler;
        this.eventListener = eventListener;
    }

    /**
     * 抛出ExoPlayer事件.
     */
    public final void dispatchEvent(final int eventCode, final Bundle bundle) {
        final PlayEventListener eventListener = this.eventListener;
        if (eventListener == null) {
            return;
        }

        final Handler handler = this.handler;
        // A null handler drops the event even when a listener is set.
        if (handler != null) {
            if (Looper.myLooper() == handler.getLooper()) {
                eventListener.onPlayEvent(eventCode, bundle);
            } else {
                handler.post(new PlayEventTask(this, eventCode, bundle));
            }
        }
    }
}
