/*
 * Reports a play event as a video event of type 2, with a zero code and an empty message. Cache,
 * endpoint and format fields come from the shared PlayerReporterState.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class PlayReportTask implements Runnable {

    public final PlayerReporterState state;

    public PlayReportTask(PlayerReporterState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ((EventReporter) state.reporter).reportVideoError(state.bizType, 2, state.playUrlResult, 0, "", state.hitCache, state.endpointIndex, state.isSuccess, state.codec, state.definition, state.width, state.height);
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportVideoPlayEvent");
    }
}
