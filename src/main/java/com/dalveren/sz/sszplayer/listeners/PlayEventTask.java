/*
 * Runnable that PlayEventDispatcher posts to deliver one event code and bundle on its handler's
 * thread.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;

public final class PlayEventTask implements Runnable {

    public final PlayEventDispatcher target;
    public final int eventType;
    public final Bundle params;

    public PlayEventTask(PlayEventDispatcher target, int eventType, Bundle params) {
        this.target = target;
        this.eventType = eventType;
        this.params = params;
    }


    @Override
    public void run() {
        PlayEventDispatcher dispatcher = this.target;

        int eventType = this.eventType;
        Bundle params = this.params;

        // The dispatcher's listener is read at run time, so a listener swapped in after posting
        // gets the event, and clearing it after posting drops the event.
        PlayEventListener eventListener = dispatcher.eventListener;
        if (eventListener != null) {
            // 发送事件
            eventListener.onPlayEvent(eventType, params);
        }
    }
}
