/*
 * Reports the first frame of a preloaded stream: run() calls EventReporter.reportFirstFrame with
 * is_preload true and the captured firstFrameTime as both start_pull_time and first_frame_time,
 * reading URL, cache hit, endpoint and success flag from the shared state when it runs, then logs
 * it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class PreloadFrameTask implements Runnable {
    public final PlayerReporterState reporterState;
    public final long firstFrameTime;

    @Override
    public final void run() {
        ((EventReporter) reporterState.reporter).reportFirstFrame(reporterState.bizType,
                reporterState.playUrlResult, firstFrameTime, firstFrameTime, reporterState.hitCache, true,
                reporterState.endpointIndex, reporterState.isSuccess);
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + reporterState.playerId,
                "#reportVideoFirstFrameEvent preload");
    }

    public PreloadFrameTask(final PlayerReporterState reporterState, final long firstFrameTime) {
        this.reporterState = reporterState;
        this.firstFrameTime = firstFrameTime;
    }
}
