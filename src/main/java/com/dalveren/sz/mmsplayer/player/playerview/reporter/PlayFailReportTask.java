/*
 * Reports a failed playback as a video event of type 6, carrying the playback error's type, its
 * message and the retry flag, then logs it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.PlaybackError;

public final class PlayFailReportTask implements Runnable {

    public final PlayerReporterState state;
    public final PlaybackError errorInfo;
    public final boolean retry;

    public PlayFailReportTask(PlayerReporterState state, PlaybackError errorInfo, boolean retry) {
        this.state = state;
        this.errorInfo = errorInfo;
        this.retry = retry;
    }

    @Override
    public final void run() {
        // The error type is offset by 1000 before sending; for example, type 5 is sent as 1005.
        // The retry flag fills the slot where the other video event tasks pass state.hitCache.
        int type = errorInfo.type + 1000;
        String message = errorInfo.message;

        ((EventReporter) state.reporter).reportVideoError(state.bizType, 6, state.playUrlResult, type, message, retry, state.endpointIndex, state.isSuccess, state.codec, state.definition, state.width, state.height);

        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + state.playerId, "#reportVideoPlayEvent fail");
    }
}
