/*
 * Ends a play that has not reached a finished business state: it sets state 5, calls the
 * listener's onError(3, "timeout") and reports a business timeout error.
 */
package com.dalveren.sz.mmsplayer.player.common;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class TimeoutTask implements Runnable {
    public final PlayerReporter reporter;

    public TimeoutTask(PlayerReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        // Has no effect once the play reached a state from 3 to 6.
        if (!reporter.finished) {
            MmsPlayerUtils.logMmsPlayer("IPlayerReporter",
                "#TimeoutTask run @" + MmsPlayerUtils.playerTypeName(reporter.playerType) + "_" + reporter.hashCode());
            // Setting state 5 first also marks the play finished, so a later run of this task does
            // nothing.
            reporter.updateBusinessState(5);
            if (reporter.listener != null) {
                reporter.listener.onError(3, "timeout");
            }
            reporter.reporter.reportPlayerError(new PlaybackError(
                5,
                "ERROR_BIZ",
                600,
                "biz_timeout"
            ));
        }
    }
}
