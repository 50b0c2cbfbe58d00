/*
 * Builds one JSON payload per player event with Gson and hands it to
 * MmsPlayerUtils.reportToLiveTech, together with the business type, a fixed event code for each
 * method, a success flag and reportSeq. Each method adds the url, format and vid of the UrlResult
 * only when one is given, then its own keys, some of them only when the value is present or
 * positive. The Runnable tasks in this package call these methods on the reporter executor thread,
 * taking the arguments from a shared PlayerReporterState.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public class EventReporter implements Reporter
{
    /**
     * Sent as the sequence argument with every report, including UserStartTask's, which reads it
     * directly; it stays -1 unless other code assigns it.
     */
    public int reportSeq = -1;

    /**
     * DownloadReportTask passes stage 0 and LagReportTask passes stage 1, so one event code
     * carries both download and lag reports; for lag reports duration is the lag in ms and ip is
     * the server IP.
     */
    public void reportDownloadStats(final int bizType, final int duration, final UrlResult urlResult, final boolean hitCache, final int endpointIndex, final boolean isRetrySuccess, final long bufferedMs, final String ip, final long speedInBps, final long speedCpuInBps, final int stage) {
        final JsonObject jsonObjectBuilder = new JsonObject();
        jsonObjectBuilder.addProperty("duration", duration);
        if (urlResult != null) {
            jsonObjectBuilder.addProperty("video_url", urlResult.getUrl());
            jsonObjectBuilder.addProperty("format", urlResult.getFormatByString());
            jsonObjectBuilder.addProperty("vid", urlResult.getVid());
        }
        jsonObjectBuilder.addProperty("hit_cache", hitCache);
        // bufferedMs, taken from the state's bufferedTime, is the value that goes under this key;
        // the two transfer speeds follow below.
        jsonObjectBuilder.addProperty("video_download_speed", bufferedMs);
        jsonObjectBuilder.addProperty("endpoint_index", endpointIndex);
        jsonObjectBuilder.addProperty("server_ip", ip);
        jsonObjectBuilder.addProperty("app_transfer_speed", speedInBps);
        jsonObjectBuilder.addProperty("device_transfer_speed", speedCpuInBps);
        // The stage number is sent as a string under room_id, e.g. "0" or "1".
        jsonObjectBuilder.addProperty("room_id", String.valueOf(stage));
        MmsPlayerUtils.reportToLiveTech(bizType, 10022, isRetrySuccess, this.reportSeq, jsonObjectBuilder.toString());
    }

    public void reportFirstFrame(final int bizType, final UrlResult result, final long pullInLive, final long duration, final boolean hitCache, final boolean isPrepared, final int index, final boolean isSuccess) {
        // is_preload comes from isPrepared; PreloadFrameTask passes true and the same value for
        // both start_pull_time and first_frame_time.
        final JsonObject jsonObjectBuilder = new JsonObject();
        if (result != null) {
            jsonObjectBuilder.addProperty("video_url", result.getUrl());
            jsonObjectBuilder.addProperty("format", result.getFormatByString());
            jsonObjectBuilder.addProperty("vid", result.getVid());
        }
        jsonObjectBuilder.addProperty("start_pull_time", pullInLive);
        jsonObjectBuilder.addProperty("first_frame_time", duration);
        jsonObjectBuilder.addProperty("hit_cache", hitCache);
        jsonObjectBuilder.addProperty("is_preload", isPrepared);
        jsonObjectBuilder.addProperty("endpoint_index", index);
        MmsPlayerUtils.reportToLiveTech(bizType, 10020, isSuccess, this.reportSeq, jsonObjectBuilder.toString());
    }

    public void reportVideoError(final int bizType, final int action, final UrlResult result, final int duration, final String errorMsg, final boolean hitCache, final int endpointIndex, final boolean isRetrySuccess, final String format, final String definition, final int width, final int height) {

        // The duration argument is written as error_code; PlayEventTask calls this with action 3,
        // duration 0 and an empty message.
        final JsonObject jsonObjectBuilder = new JsonObject();
        jsonObjectBuilder.addProperty("action", action);
        if (result != null) {
            jsonObjectBuilder.addProperty("video_url", result.getUrl());
            jsonObjectBuilder.addProperty("format", result.getFormatByString());
            jsonObjectBuilder.addProperty("vid", result.getVid());
        }
        jsonObjectBuilder.addProperty("error_code", duration);
        jsonObjectBuilder.addProperty("error_message", errorMsg);
        jsonObjectBuilder.addProperty("hit_cache", hitCache);
        jsonObjectBuilder.addProperty("endpoint_index", endpointIndex);
        // codec is left out for a null or empty format, unlike reportStreamError, which always
        // adds it.
        if (!TextUtils.isEmpty(format)) {
            jsonObjectBuilder.addProperty("codec", format);
        }
        jsonObjectBuilder.addProperty("defn", definition);
        jsonObjectBuilder.addProperty("width", width);
        jsonObjectBuilder.addProperty("height", height);
        MmsPlayerUtils.reportToLiveTech(bizType, 10021, isRetrySuccess, this.reportSeq, jsonObjectBuilder.toString());
    }

    public void reportStreamError(final int bizType, final String streamEvent, final UrlResult result, final int duration, final int arg, final String errorMsg, final boolean hitCache, final int index, final boolean isSuccess, final String format, final String definition, final int width, final int height) {
        final JsonObject jsonObjectBuilder = new JsonObject();
        if (streamEvent != null) {
            jsonObjectBuilder.addProperty("stream_evt", streamEvent);
        }
        if (result != null) {
            jsonObjectBuilder.addProperty("video_url", result.getUrl());
            jsonObjectBuilder.addProperty("format", result.getFormatByString());
            jsonObjectBuilder.addProperty("vid", result.getVid());
        }
        // Here duration and error code are separate arguments: duration goes under duration and
        // arg under error_code.
        jsonObjectBuilder.addProperty("duration", duration);
        jsonObjectBuilder.addProperty("error_code", arg);
        jsonObjectBuilder.addProperty("error_message", errorMsg);
        jsonObjectBuilder.addProperty("hit_cache", hitCache);
        jsonObjectBuilder.addProperty("codec", format);
        jsonObjectBuilder.addProperty("endpoint_index", index);
        MmsPlayerUtils.reportToLiveTech(bizType, 10024, isSuccess, this.reportSeq, jsonObjectBuilder.toString());
    }

    public void reportSummary(final int bizType, final int action, final UrlResult result, final boolean hitCache, final int endpointIndex, final boolean isRetrySuccess, final long pullInUser, final String tx_uuid, final long timeOnScreen, final long pullInSystem, final long playTime, final String format, final int videoDownloadSpeed, final int audioDownloadSpeed, final int fps, final double mmsCpuUsage, final double deviceCpuUsage, final double deviceMemoryUsage, final double cpuTemperature, final long appTransferSpeed, final long deviceTransferSpeed, final String definition, final int width, final int height) {
        // SummaryReportTask maps state onto these parameters: pullInUser is cacheDelay,
        // timeOnScreen the task's startTime, pullInSystem bufferedTime, playTime the task's
        // endTime, videoDownloadSpeed and audioDownloadSpeed the state's appTransferSpeed and
        // deviceTransferSpeed, mmsCpuUsage processMemoryPercent and deviceCpuUsage
        // processCpuPercent.
        final JsonObject jsonObjectBuilder = new JsonObject();
        jsonObjectBuilder.addProperty("action", action);
        if (result != null) {
            jsonObjectBuilder.addProperty("video_url", result.getUrl());
            jsonObjectBuilder.addProperty("format", result.getFormatByString());
            jsonObjectBuilder.addProperty("vid", result.getVid());
        }
        jsonObjectBuilder.addProperty("hit_cache", hitCache);
        jsonObjectBuilder.addProperty("endpoint_index", endpointIndex);
        // pullInSystem is written here unconditionally and again as bandwidth below, but there
        // only when positive.
        jsonObjectBuilder.addProperty("video_download_speed", pullInSystem);
        jsonObjectBuilder.addProperty("app_transfer_speed", appTransferSpeed);
        jsonObjectBuilder.addProperty("device_transfer_speed", deviceTransferSpeed);
        jsonObjectBuilder.addProperty("defn", definition);
        jsonObjectBuilder.addProperty("width", width);
        jsonObjectBuilder.addProperty("height", height);
        // Optional keys are skipped by value: a zero or negative cost, bandwidth, fps, CPU or
        // memory figure is left out, while playing time, duration and temperature are kept at zero
        // and dropped only when negative, so the -1 from a failed temperature read is omitted.
        if (pullInUser > 0L) {
            jsonObjectBuilder.addProperty("first_pkg_cost", pullInUser);
        }
        if (!TextUtils.isEmpty(tx_uuid)) {
            jsonObjectBuilder.addProperty("tx_uuid", tx_uuid);
        }
        if (timeOnScreen >= 0L) {
            jsonObjectBuilder.addProperty("user_playing_time", timeOnScreen);
        }
        if (pullInSystem > 0L) {
            jsonObjectBuilder.addProperty("bandwidth", pullInSystem);
        }
        if (playTime >= 0L) {
            jsonObjectBuilder.addProperty("duration", playTime);
        }
        if (!TextUtils.isEmpty(format)) {
            jsonObjectBuilder.addProperty("codec", format);
        }
        // Bitrates are always sent, even as 0; applyNetworkStats stores them already divided by
        // 1000.
        jsonObjectBuilder.addProperty("vbitrate", videoDownloadSpeed);
        jsonObjectBuilder.addProperty("abitrate", audioDownloadSpeed);
        if (fps > 0) {
            jsonObjectBuilder.addProperty("fps", fps);
        }
        if (deviceCpuUsage > 0.0) {
            // deviceCpuUsage goes under process_cpu_payload and mmsCpuUsage under process_memory,
            // which with SummaryReportTask's argument order puts processCpuPercent and
            // processMemoryPercent under the matching keys.
            jsonObjectBuilder.addProperty("process_cpu_payload", deviceCpuUsage);
        }
        if (mmsCpuUsage > 0.0) {
            jsonObjectBuilder.addProperty("process_memory", mmsCpuUsage);
        }
        if (deviceMemoryUsage > 0.0) {
            jsonObjectBuilder.addProperty("machine_memory", deviceMemoryUsage);
        }
        if (cpuTemperature >= 0.0) {
            jsonObjectBuilder.addProperty("cpu_temperature", cpuTemperature);
        }
        MmsPlayerUtils.reportToLiveTech(bizType, 10028, isRetrySuccess, this.reportSeq, jsonObjectBuilder.toString());
    }
}
