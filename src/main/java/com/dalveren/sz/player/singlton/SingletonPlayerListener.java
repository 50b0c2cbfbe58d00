/*
 * Callback for users of a shared player; onReplaced tells an owner that another listener took its
 * place.
 */
package com.dalveren.sz.player.singlton;

import com.dalveren.sz.player.base.BasePlayerListener;
import com.dalveren.sz.sszplayer.listeners.PlayEventListener;

public interface SingletonPlayerListener extends BasePlayerListener, PlayEventListener {
    void onReplaced();
}
