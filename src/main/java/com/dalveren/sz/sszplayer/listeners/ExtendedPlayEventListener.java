/*
 * Merges PlayerListener and PlayEventListener into one type and redeclares its state-change,
 * network-status and play-event callbacks for implementers.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;

import com.dalveren.sz.player.base.PlayerListener;

public interface ExtendedPlayEventListener extends PlayerListener, PlayEventListener {

    @Override
    void onStateChanged(int state);

    @Override
    void onNetStatus(Bundle status);

    @Override
    void onPlayEvent(int event, Bundle param);
}
