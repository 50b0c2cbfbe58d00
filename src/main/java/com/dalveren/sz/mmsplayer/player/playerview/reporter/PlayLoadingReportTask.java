/*
 * Reports entry into loading as a stream event named PLAY_EVT_PLAY_LOADING, with zero codes and no
 * cause, using the fields of the shared PlayerReporterState, then logs it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class PlayLoadingReportTask implements Runnable {

    public final PlayerReporterState state;

    public PlayLoadingReportTask(PlayerReporterState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ((EventReporter) state.reporter).reportStreamError(state.bizType, "PLAY_EVT_PLAY_LOADING", state.playUrlResult, 0, 0, null, state.hitCache, state.endpointIndex, state.isSuccess, state.codec, state.definition, state.width, state.height);
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportVideoExceptionEvent PLAY_EVT_PLAY_LOADING");
    }
}
