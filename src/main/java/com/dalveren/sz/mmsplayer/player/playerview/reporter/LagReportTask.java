/*
 * Queues one lag report: run() sends the lag in ms as the duration of
 * EventReporter.reportDownloadStats with stage 1, using the state's current fields, then logs the
 * lag under the player's tag. PlayerReporterState.reportPlayStatus builds it with the server IP as
 * tag and both speeds 0.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class LagReportTask implements Runnable {
    public final PlayerReporterState reporterState;
    public final int lagMs;
    public final String tag;
    public final long elapsedMs;
    public final long sizeBytes;

    @Override
    public final void run() {
        ((EventReporter) reporterState.reporter).reportDownloadStats(reporterState.bizType, lagMs,
                reporterState.playUrlResult, reporterState.hitCache, reporterState.endpointIndex,
                reporterState.isSuccess, reporterState.bufferedTime, tag, elapsedMs, sizeBytes, 1);
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + reporterState.playerId,
                "#reportVideoLagEvent lag " + lagMs + "ms");
    }

    public LagReportTask(final PlayerReporterState reporterState, final int lagMs, final String tag, final long elapsedMs, final long sizeBytes) {
        this.reporterState = reporterState;
        this.lagMs = lagMs;
        this.tag = tag;
        this.elapsedMs = elapsedMs;
        this.sizeBytes = sizeBytes;
    }
}
