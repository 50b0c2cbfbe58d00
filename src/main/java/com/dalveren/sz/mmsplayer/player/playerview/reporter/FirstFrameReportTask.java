/*
 * Reports the time of the first frame together with the start time and cache details from
 * PlayerReporterState, then logs the time from start to first frame.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class FirstFrameReportTask implements Runnable {

    public final PlayerReporterState state;
    public final long firstFrameTime;

    public FirstFrameReportTask(PlayerReporterState state, long firstFrameTime) {
        this.state = state;
        this.firstFrameTime = firstFrameTime;
    }

    @Override
    public final void run() {
        // Flags a time error when startTime and cacheOffset are more than 50 apart in either
        // direction. For example, startTime 1000 with cacheOffset 930 differs by 70 and sets the
        // flag, while 980 differs by 20 and does not.
        boolean timeError = Math.abs(state.startTime - state.cacheOffset) > 50L;

        ((EventReporter) state.reporter).reportFirstFrame(state.bizType, state.playUrlResult, state.startTime, firstFrameTime, state.hitCache, timeError, state.endpointIndex, state.isSuccess);

        // Logs firstFrameTime minus startTime (for example, 1400 minus 1000 gives 400) and the
        // same startTime minus cacheOffset difference that the check above uses.
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportVideoFirstFrameEvent time:" + (firstFrameTime - state.startTime) + " (mClickPlayTime - firstPullTime):" + (state.startTime - state.cacheOffset));
    }
}
