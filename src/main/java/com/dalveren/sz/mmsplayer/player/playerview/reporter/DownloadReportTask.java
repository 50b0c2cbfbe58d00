/*
 * Carries one download-stats report onto the reporter executor: the constructor captures the
 * duration, server IP and two speeds, and run() adds the current fields of the shared
 * PlayerReporterState and calls EventReporter.reportDownloadStats with stage 0.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

public final class DownloadReportTask implements Runnable {
    public final PlayerReporterState reporterState;
    public final long durationMs;
    public final String serverIp;
    public final long downloadSpeed;
    public final long deviceSpeed;

    @Override
    public final void run() {
        ((EventReporter) reporterState.reporter).reportDownloadStats(reporterState.bizType, (int) durationMs,
                reporterState.playUrlResult, reporterState.hitCache, reporterState.endpointIndex,
                reporterState.isSuccess, reporterState.bufferedTime, serverIp, downloadSpeed, deviceSpeed, 0);
    }

    public DownloadReportTask(final PlayerReporterState reporterState, final long durationMs, final String serverIp, final long downloadSpeed, final long deviceSpeed) {
        this.reporterState = reporterState;
        this.durationMs = durationMs;
        this.serverIp = serverIp;
        this.downloadSpeed = downloadSpeed;
        this.deviceSpeed = deviceSpeed;
    }
}
