/*
 * Sends a play event through EventReporter.reportVideoError with action 3, error code 0 and an
 * empty message, taking URL, cache hit, endpoint, codec, definition and size from the shared state
 * at run time, then logs it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class PlayEventTask implements Runnable {
    public final PlayerReporterState reporterState;

    @Override
    public final void run() {
        ((EventReporter) reporterState.reporter).reportVideoError(reporterState.bizType, 3,
                reporterState.playUrlResult, 0, "", reporterState.hitCache, reporterState.endpointIndex,
                reporterState.isSuccess, reporterState.codec, reporterState.definition,
                reporterState.width, reporterState.height);
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + reporterState.playerId,
                "#reportVideoPlayEvent success");
    }

    public PlayEventTask(final PlayerReporterState reporterState) {
        this.reporterState = reporterState;
    }
}
