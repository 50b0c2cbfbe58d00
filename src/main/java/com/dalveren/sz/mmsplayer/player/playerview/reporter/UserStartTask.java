/*
 * Builds and sends the user-start event itself rather than through an EventReporter method: it
 * adds url, format and vid when a play URL is set, plus cache hit and endpoint, then calls
 * reportToLiveTech with the reporter's reportSeq and logs the event.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.google.gson.JsonObject;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public final class UserStartTask implements Runnable {
    public final PlayerReporterState reporterState;

    @Override
    public final void run() {
        // The cast needs the state's reporter to be an EventReporter, which the
        // PlayerReporterState constructor always creates.
        EventReporter eventReporter = (EventReporter) reporterState.reporter;
        UrlResult result = reporterState.playUrlResult;
        final JsonObject jsonObject = new JsonObject();
        if (result != null) {
            jsonObject.addProperty("video_url", result.getUrl());
            jsonObject.addProperty("format", result.getFormatByString());
            jsonObject.addProperty("vid", result.getVid());
        }
        jsonObject.addProperty("hit_cache", reporterState.hitCache);
        jsonObject.addProperty("endpoint_index", reporterState.endpointIndex);
        MmsPlayerUtils.reportToLiveTech(reporterState.bizType, 10027, reporterState.isSuccess,
                eventReporter.reportSeq, jsonObject.toString());
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + reporterState.playerId,
                "#reportUserStartPlayEvent");
    }

    public UserStartTask(final PlayerReporterState reporterState) {
        this.reporterState = reporterState;
    }
}
