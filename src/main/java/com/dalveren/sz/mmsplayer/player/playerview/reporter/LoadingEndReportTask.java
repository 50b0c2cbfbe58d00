/*
 * Reports the end of a loading phase as a stream event named PLAY_EVT_VOD_LOADING_END. It passes
 * the given error code and takes the remaining fields from the shared PlayerReporterState.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class LoadingEndReportTask implements Runnable {

    public final PlayerReporterState state;
    public final int errorCode;

    public LoadingEndReportTask(PlayerReporterState state, int errorCode) {
        this.state = state;
        this.errorCode = errorCode;
    }

    /**
     * Unlike the exception task, here the code slot carries errorCode, while the cause slots are 0
     * and null.
     */
    @Override
    public final void run() {
        ((EventReporter) state.reporter).reportStreamError(state.bizType, "PLAY_EVT_VOD_LOADING_END", state.playUrlResult, errorCode, 0, null, state.hitCache, state.endpointIndex, state.isSuccess, state.codec, state.definition, state.width, state.height);
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportVideoExceptionEvent PLAY_EVT_VOD_LOADING_END");
    }
}
