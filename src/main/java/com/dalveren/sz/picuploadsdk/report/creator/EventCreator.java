/*
 * Builds a tracking Event from two parts. The header comes from the common ReportFields keys, and
 * the body is the subclass's message, encoded to bytes and attached to the event. Subclasses
 * supply only their event and scene ids and buildBody.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class EventCreator<T extends Message> {
    public int eventId;
    public int sceneId;
    public final ReportFields reportFields;


    public EventCreator(ReportFields reportFields, int eventId, int sceneId) {
        // A null ReportFields is replaced with an empty one, so header values fall back to 0 and
        // empty strings.
        this.reportFields = reportFields == null ? new ReportFields() : reportFields;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    public Event buildEvent(int retryCount) {
        // Both timestamps come from the clock at build time; the timestamp values stored in
        // ReportFields are not read here. The CPU model is read again on every build.
        Header header = new Header.Builder().id(eventId).scene_id(sceneId)
                .uid(reportFields.getLong(ReportFields.FIELD_UID))
                .device_id(reportFields.getString(ReportFields.FILED_DEVICE_ID))
                .device_model(reportFields.getString(ReportFields.FIELD_DEVICE_MODEL))
                .os(reportFields.getInt(ReportFields.FIELD_OS))
                .os_version(reportFields.getString(ReportFields.FILED_OS_VER))
                .client_version(reportFields.getString(ReportFields.FIELD_APP_FLAVOR))
                .client_ip(reportFields.getString(ReportFields.FIELD_IP))
                .network(reportFields.getInt(ReportFields.FIELD_NETWORK))
                .country(reportFields.getString(ReportFields.FIELD_APP_REGION))
                .ua(reportFields.getString(ReportFields.FILED_UA))
                .sdk_version(reportFields.getString(ReportFields.FIELD_SDK_VER))
                .timestamp(System.currentTimeMillis()).adjust_timestamp(System.currentTimeMillis())
                .ab_test(reportFields.getString(ReportFields.FILED_JSON_EXTEND))
                .biz(reportFields.getInt(ReportFields.FIELD_BIZ))
                .cpu_model(MmsPlayerUtils.readCpuModel()).build();
        // The header and body are logged as text before the body is encoded.
        SdkHelper.logWithXlog("Report", "header:" + header.toString());
        T body = buildBody(retryCount);
        SdkHelper.logWithXlog("Report", "body:" + body.toString());
        // toByteArray produces the Wire protobuf encoding, which the Event carries as a
        // ByteString.
        byte[] bytes = body.toByteArray();
        Event event = new Event.Builder().header(header).body(ByteString.of(bytes)).build();
        return event;
    }

    /**
     * Builds the event-specific message from reportFields; retryCount is passed through from
     * buildEvent.
     */
    public abstract T buildBody(int retryCount);

}
