/*
 * Pairs one player view with its key and tracks who uses it. listeners holds a weak reference to
 * each acquirer, while listener is the single current owner allowed to pause the player. Setting a
 * new owner first calls onReplaced on the previous one if it is still reachable.
 */
package com.dalveren.sz.player.singlton;

import com.dalveren.sz.player.base.BasePlayerView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class PlayerHolder {
    public WeakReference<SingletonPlayerListener> listener;
    public final  BasePlayerView<?>                   player;
    public final  String                              key;
    public final LinkedList<WeakReference<SingletonPlayerListener>> listeners = new LinkedList<>();

    public PlayerHolder(BasePlayerView<?> player, String key) {
        this.player = player;
        this.key = key;
    }

    /**
     * Returns null when the caller is not the current owner, so callers can tell a refused pause
     * from the player's own result.
     */
    public Boolean pausePlayer(SingletonPlayerListener listener) {
        if (!isListener(listener)) {
            return null;
        }
        return player.pause();
    }

    public boolean isListener(SingletonPlayerListener listener) {
        return this.listener != null && this.listener.get() == listener;
    }

    public void setListener(SingletonPlayerListener listener) {
        SingletonPlayerListener oldListener = null;
        if (this.listener != null) {
            oldListener = this.listener.get();
        }
        if (oldListener != null) {
            oldListener.onReplaced();
        }
        this.listener = new WeakReference<>(listener);
    }
}
