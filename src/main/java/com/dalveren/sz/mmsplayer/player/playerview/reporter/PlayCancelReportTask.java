/*
 * Reports a cancelled playback in two steps through the shared reporter: first a video event of
 * type 7, then a summary of type 7. The summary adds session timing from the constructor
 * arguments, memory and CPU figures from PlayerReporterState, and app and total download bandwidth
 * from the ExoPlayerManager singleton. Memory usage and CPU temperature are refreshed between the
 * two reports, so the summary carries current values.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;

public final class PlayCancelReportTask implements Runnable {

    public final PlayerReporterState state;
    public final boolean flag;
    public final long startTime;
    public final String keyId;
    public final long firstTime;
    public final long lastTime;

    public PlayCancelReportTask(PlayerReporterState state, boolean flag, long startTime, String keyId, long firstTime, long lastTime) {
        this.state = state;
        this.flag = flag;
        this.startTime = startTime;
        this.keyId = keyId;
        this.firstTime = firstTime;
        this.lastTime = lastTime;
    }

    @Override
    public final void run() {
        ((EventReporter) state.reporter).reportVideoError(state.bizType, 7, state.playUrlResult, 0, null, state.hitCache, state.endpointIndex, state.isSuccess, state.codec, state.definition, state.width, state.height);

        // Must run before reportSummary; without it the summary would carry whatever memory and
        // temperature values were last stored.
        state.updateMemoryUsage();
        state.updateCpuTemperature();

        // In the summary, the three slots after the codec are -1 here, whereas the user-end
        // summary fills them with transfer speeds and fps from the state.
        long appTotalBandwidth = ExoPlayerManager.getInstance().appDownloadBandwidth;
        long netBandwidth = ExoPlayerManager.getInstance().totalDownloadBandwidth;

        ((EventReporter) state.reporter).reportSummary(state.bizType, 7, state.playUrlResult, flag, state.endpointIndex, state.isSuccess, startTime, keyId, firstTime, lastTime, -1L, state.codec, -1, -1, -1, state.processMemoryPercent, state.processCpuPercent, state.machineMemoryPercent, state.cpuTemperature, appTotalBandwidth, netBandwidth, state.definition, state.width, state.height);

        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportVideoPlayEvent cancel");
    }
}
