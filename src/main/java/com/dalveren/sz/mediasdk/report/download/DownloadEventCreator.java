/*
 * Turns a flat JsonObject of download-report values into a MediaSDKDownloadEvent protobuf body for
 * event 10052, passing the mapper and the constants 10052 and 11 to SSZAbstractVideoEventCreator.
 * DownloadTracker.report builds that JsonObject with the keys read here and hands each new
 * instance to SSZMediaReportHelper. buildBody and buildHeader each log what they return.
 */
package com.dalveren.sz.mediasdk.report.download;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.proto.MediaSDKDownloadEvent;
import com.dalveren.sz.mediasdk.proto.MediaSDKResDownloadDetail;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

//下载资源上报
public class DownloadEventCreator extends SSZAbstractVideoEventCreator {

    public JsonObject params;

    public DownloadEventCreator(JsonObject params, SSZVideoRecorderReportMap mapper) {
        super(mapper, 10052, 11);
        this.params = params;
    }

    @Override
    public Message buildBody(int eventId) {

        // The state decides which fields are filled: only "end" reads cost, result code, retry
        // count, size and detail, and for any other state, such as "start", those fields are left
        // null.
        String state = JsonUtils.getString(params, "state");
        // download_detail arrives as a JSON string and is parsed back into
        // MediaSDKResDownloadDetail through JsonUtils.fromJson before being set on the builder.
        Message message = new MediaSDKDownloadEvent.Builder().business_id(JsonUtils.getString(params, "business_id")).
                sdk_version(JsonUtils.getString(params, "sdk_version")).
                res_type(JsonUtils.getInt(params, "res_type")).
                state(state).
                download_cost("end".equals(state) ? JsonUtils.getLong(params, "download_cost") : null).
                result_code("end".equals(state) ? JsonUtils.getInt(params, "result_code") : null).
                retry_count("end".equals(state) ? JsonUtils.getInt(params, "retry_count") : null).
                res_size("end".equals(state) ? JsonUtils.getLong(params, "res_size") : null).
                download_detail("end".equals(state) ? JsonUtils.fromJson(JsonUtils.getString(params, "download_detail"), MediaSDKResDownloadDetail.class) : null).
                build();
        FeatureToggle2.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10052, " + message.toString());
        return message;
    }

    @Override
    public Header buildHeader(int eventId, int userId) {
        // The parent's header is used unchanged; it is logged only when non-null, and a null
        // header is still returned as is.
        Header header = super.buildHeader(eventId, userId);
        if (header != null) {
            FeatureToggle2.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10052, "
                    + header.toString());
        }
        return header;
    }
}
