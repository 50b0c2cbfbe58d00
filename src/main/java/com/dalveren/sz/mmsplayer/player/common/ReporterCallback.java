/*
 * Player state listener that keeps a reference to its owning PlayerReporter, which creates one for
 * itself as its stateListener.
 */
package com.dalveren.sz.mmsplayer.player.common;

public final class ReporterCallback implements IPlayer.PlayerListener {
    public final PlayerReporter reporter;

    public ReporterCallback(PlayerReporter reporter) {
        this.reporter = reporter;
    }
}
