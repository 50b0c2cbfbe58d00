/*
 * Sends a user-end summary of type 3. It combines session timing passed to the constructor;
 * transfer speeds, fps, memory and CPU figures from PlayerReporterState; and app and total
 * download bandwidth from the ExoPlayerManager singleton. Unlike the cancel task, it sends no
 * separate video event first, and it fills the speed and fps slots with state values rather than
 * -1.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;

public final class UserEndPlayEventTask implements Runnable {

    public final PlayerReporterState state;
    public final boolean flag;
    public final long startTime;
    public final String keyId;
    public final long firstTime;
    public final long lastTime;

    public UserEndPlayEventTask(PlayerReporterState state, boolean flag, long startTime, String keyId, long firstTime, long lastTime) {
        this.state = state;
        this.flag = flag;
        this.startTime = startTime;
        this.keyId = keyId;
        this.firstTime = firstTime;
        this.lastTime = lastTime;
    }

    @Override
    public final void run() {
        // Refreshes memory usage and CPU temperature before the summary reads them; skipping this
        // would send stale values.
        state.updateMemoryUsage();
        state.updateCpuTemperature();

        // Both bandwidth figures are read from the process-wide manager singleton at run time, not
        // from PlayerReporterState.
        long appTotalBandwidth = ExoPlayerManager.getInstance().appDownloadBandwidth;
        long netBandwidth = ExoPlayerManager.getInstance().totalDownloadBandwidth;

        ((EventReporter) state.reporter).reportSummary(state.bizType, 3, state.playUrlResult, flag, state.endpointIndex, state.isSuccess, startTime, keyId, firstTime, lastTime, -1L, state.codec, state.appTransferSpeed, state.deviceTransferSpeed, state.fps, state.processMemoryPercent, state.processCpuPercent, state.machineMemoryPercent, state.cpuTemperature, appTotalBandwidth, netBandwidth, state.definition, state.width, state.height);

        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportUserEndPlayEvent success");
    }
}
