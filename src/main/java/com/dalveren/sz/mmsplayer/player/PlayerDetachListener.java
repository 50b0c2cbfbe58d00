/*
 * Detach callback that MmsPlayer installs on its PlayerView; it keeps a reference to that player.
 */
package com.dalveren.sz.mmsplayer.player;

import com.dalveren.sz.mmsplayer.player.common.PlayerView;

public final class PlayerDetachListener implements PlayerView.DetachCallback {

    public final MmsPlayer player;

    public PlayerDetachListener(MmsPlayer player) {
        this.player = player;
    }
}
