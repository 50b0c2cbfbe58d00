/*
 * Reports the end of a video stream as a tracking event: reportStreamEnd packs the action, code,
 * message and a caller-set costTime into JSON, logs it and sends it with the current time in
 * milliseconds.
 */
package com.dalveren.sz.mmsplayer.endpointservice.reporter;

import com.google.gson.JsonObject;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class StreamEndReporter {
    /**
     * Must be set before reportStreamEnd; it is sent as is, so a value left from an earlier stream
     * is sent again.
     */
    public long costTime;

    public void reportStreamEnd(int action, int code, String msg) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", action);
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("msg", msg);
        jsonObject.addProperty("cost", this.costTime);
        MmsPlayerUtils.logMmsPlayer("", "uploadVodStreamEndEvent "
                + jsonObject.toString());
        reportEvent(10026, jsonObject.toString(), System.currentTimeMillis());
    }

    private void reportEvent(int i, String str, long j) {
        if (str != null) {
            // A failure in the tracking call is logged and swallowed, and the tagged log line
            // after it is then skipped.
            try {
                MmsPlayerUtils.reportTrackingEvent(0, i, j, "", -1, str);
                SzLogger.forTag("SZ-MmsPlayer-Track-" + i).log(str);
            } catch (Throwable th) {
                MmsPlayerUtils.logMmsError(th, "addTrackingEvent");
            }
        }
    }
}
