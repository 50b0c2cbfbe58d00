/*
 * Records the life of one resource download and reports it as event 10052. onStart stores the
 * business id, resource type and file type, stamps the start time and sends a "start" report;
 * onSuccess or onFailure later send an "end" report with the elapsed time, result code, size and a
 * nested detail object. report assembles the JsonObject read by DownloadEventCreator and passes it
 * to SSZMediaReportHelper. onStart must run before the matching end call, because the end calls
 * compute the cost from startTime.
 */
package com.dalveren.sz.mediasdk.report.download;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.uti.SSZMediaReportHelper;

public class DownloadTracker {
    public static final String TAG = "b";
    /**
     * Holds the epoch-millisecond start after onStart, then is overwritten with the elapsed
     * milliseconds by onSuccess or onFailure, and report sends it as download_cost. Example: a
     * start at 1000 and a success at 1750 leave 750.
     */
    public long startTime = 0L;
    public String businessId = "";
    public int resType;
    public String fileType;

    /**
     * Success always reports result code 0; onFailure passes its own code instead.
     */
    public void onSuccess(String resId, String downloadUrl, String resMd5, long resSize) {
        startTime = System.currentTimeMillis() - startTime;
        report("end", resId, downloadUrl, resMd5, 0, resSize);
    }

    public void onFailure(String resId, String downloadUrl, String resMd5, int code, long resSize) {
        startTime = System.currentTimeMillis() - startTime;
        report("end", resId, downloadUrl, resMd5, code, resSize);

    }

    public void onStart(String businessId, int resType, String fileType) {
        startTime = System.currentTimeMillis();
        // Stores the business id from the general config looked up by the given id, not the
        // argument itself.
        this.businessId = MediaViewUtils.getGeneralConfig(businessId).getBusinessId();
        this.resType = resType;
        this.fileType = fileType;
        // Start reports carry no resource details; report ignores the null and zero arguments for
        // any state other than "end".
        report("start", null, null, null, 0, 0L);
    }

    public final void report(String state, String resId, String downloadUrl, String resMd5, int code, long resSize) {
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("business_id", businessId);
        dataJson.addProperty("sdk_version", "1.11.35");
        dataJson.addProperty("res_type", resType);
        dataJson.addProperty("state",state);
        if("end".equals(state)){
            dataJson.addProperty("result_code",code);
            dataJson.addProperty("download_cost",startTime);
            // Size is sent in whole kilobytes by integer division, e.g. 5000 bytes becomes 4 and
            // anything under 1024 becomes 0.
            dataJson.addProperty("res_size", resSize / 1024L);
            JsonObject downloadDetail = new JsonObject();
            downloadDetail.addProperty("res_id",resId);
            downloadDetail.addProperty("cdn_vendor",0);
            downloadDetail.addProperty("download_url",downloadUrl);
            downloadDetail.addProperty("res_md5",resMd5);
            downloadDetail.addProperty("file_type",fileType);
            // The detail object is sent as a JSON string, which DownloadEventCreator parses back
            // into MediaSDKResDownloadDetail.
            dataJson.addProperty("download_detail",downloadDetail.toString());

        }
        FeatureToggle2.logInfo(TAG, " SSZMediaDownloadTrack 10052 dataJson=" + dataJson.toString());
        // A new creator is built for every report and given the report map from the shared helper
        // that also sends it.
        DownloadEventCreator downloadEventCreator = new DownloadEventCreator(dataJson, SSZMediaReportHelper.getInstance().getVideoReportMap());
        SSZMediaReportHelper.getInstance().reportEvent(downloadEventCreator);
    }

}
