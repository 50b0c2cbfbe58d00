package com.dalveren.sz.player.base;

import android.os.Bundle;

/**
 * What a host hears from a player: its play state, network status and play events.
 */
public interface PlayerListener {
    void onStateChanged(int state);

    void onNetStatus(Bundle status);

    void onPlayEvent(int event, Bundle param);
}
