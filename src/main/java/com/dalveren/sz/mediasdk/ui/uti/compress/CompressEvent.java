package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.proto.MediaSDKDetailEvent;
import com.dalveren.sz.mediasdk.proto.MediaSDKInputMedia;
import com.dalveren.sz.mediasdk.proto.MediaSDKOutputMedia;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The compression report (event 10051): job, source, start time and the input and output medias
 * of one compression, built from the JSON the compress task collected.
 */
public class CompressEvent extends SSZAbstractVideoEventCreator {
    public static final int EVENT_ID = 10051;

    /** Read only when buildBody runs. */
    public final JsonObject params;

    public CompressEvent(JsonObject params, SSZVideoRecorderReportMap mapper) {
        super(mapper, EVENT_ID, 11);
        this.params = params;
    }

    @Override
    public Message buildBody(int eventId) {
        Message message = new MediaSDKDetailEvent.Builder()
                .business_id(JsonUtils.getString(params, "business_id"))
                .job_id(JsonUtils.getString(params, "job_id"))
                .sdk_version(JsonUtils.getString(params, "sdk_version"))
                .cpu_arch(JsonUtils.getString(params, "cpu_arch"))
                .source(JsonUtils.getString(params, "source"))
                .template_id(JsonUtils.getString(params, "template_id"))
                .start_time(params.has("start_time") ? JsonUtils.getLong(params, "start_time") : null)
                .input_medias(readList(params, "input_medias", MediaSDKInputMedia.class))
                .outout_medias(readList(params, "outout_medias", MediaSDKOutputMedia.class))
                .build();
        FeatureToggle2.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10051, " + message.toString());
        return message;
    }

    @Override
    public Header buildHeader(int eventId, int userId) {
        Header header = super.buildHeader(eventId, userId);
        if (header != null) {
            FeatureToggle2.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10051, " + header.toString());
        }
        return header;
    }

    private static <T> List<T> readList(JsonObject params, String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonElement element = params.get(key);
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(JsonUtils.fromJson(item.toString(), type));
            }
        }
        return list;
    }
}
