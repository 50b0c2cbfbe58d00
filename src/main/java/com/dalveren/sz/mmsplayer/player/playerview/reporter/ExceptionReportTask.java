/*
 * Sends a stream error report for a given reason and playback error, taking player, cache,
 * endpoint and format details from the shared PlayerReporterState, then logs the error.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.PlaybackError;

public final class ExceptionReportTask implements Runnable {

    public final PlayerReporterState state;
    public final String reason;
    public final PlaybackError errorInfo;

    public ExceptionReportTask(PlayerReporterState state, String reason, PlaybackError errorInfo) {
        this.state = state;
        this.reason = reason;
        this.errorInfo = errorInfo;
    }

    /**
     * State fields are read when run executes, not when the task is built, so the report carries
     * the values current at that time. The code slot is fixed at 0, and the error's causeType and
     * causeMessage fill the cause slots.
     */
    @Override
    public final void run() {
        ((EventReporter) state.reporter).reportStreamError(state.bizType, reason, state.playUrlResult, 0, errorInfo.causeType, errorInfo.causeMessage, state.hitCache, state.endpointIndex, state.isSuccess, state.codec, state.definition, state.width, state.height);
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportVideoExceptionEvent " + errorInfo);
    }
}
