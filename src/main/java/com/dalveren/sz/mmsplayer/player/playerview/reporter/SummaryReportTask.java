/*
 * Sends the summary report for one playback on the reporter executor. run() first refreshes memory
 * and CPU temperature figures on the shared state, reads app and total download bandwidth from
 * ExoPlayerManager, then passes those and the state's stored stats to EventReporter.reportSummary
 * with action 8.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;

public final class SummaryReportTask implements Runnable {
    public final PlayerReporterState reporterState;
    public final long startTime;
    public final long endTime;

    @Override
    public final void run() {
        // Both updates run here, before the state's fields are read, so the summary carries fresh
        // memory and temperature values; they execute on the executor thread, not the caller's.
        reporterState.updateMemoryUsage();
        reporterState.updateCpuTemperature();
        long appTransferSpeed = ExoPlayerManager.getInstance().appDownloadBandwidth;
        long deviceTransferSpeed = ExoPlayerManager.getInstance().totalDownloadBandwidth;
        ((EventReporter) reporterState.reporter).reportSummary(reporterState.bizType, 8,
                reporterState.playUrlResult, reporterState.hitCache, reporterState.endpointIndex,
                reporterState.isSuccess, reporterState.cacheDelay, reporterState.txUuid, startTime,
                reporterState.bufferedTime, endTime, reporterState.codec, reporterState.appTransferSpeed,
                reporterState.deviceTransferSpeed, reporterState.fps, reporterState.processMemoryPercent,
                reporterState.processCpuPercent, reporterState.machineMemoryPercent,
                reporterState.cpuTemperature, appTransferSpeed, deviceTransferSpeed,
                reporterState.definition, reporterState.width, reporterState.height);
    }

    public SummaryReportTask(final PlayerReporterState reporterState, final long startTime, final long endTime) {
        this.reporterState = reporterState;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
