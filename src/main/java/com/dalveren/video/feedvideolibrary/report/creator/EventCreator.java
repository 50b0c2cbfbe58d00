/*
 * Builds a tracking Event whose header carries the common fields from ReportData and whose body is
 * a subclass-built protobuf message serialized to bytes. Subclasses supply the event id, the scene
 * id and createMessage. buildEvent calls createMessage and reads the tables only at that moment,
 * so the latest values in the shared ReportData are used.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class EventCreator<T extends Message> {
    public int eventId;
    public int sceneId;

    public final ReportData data;

    public EventCreator(ReportData data, int event_id, int scene_id) {
        // Null data is replaced with an empty ReportData, so every header and body field then
        // reads as 0 or an empty string.
        this.data = (data != null) ? data : new ReportData();
        eventId = event_id;
        sceneId = scene_id;
    }

    public abstract T createMessage(int body_version);

    public Message buildEvent(int body_version) {

        // The two timestamp fields each call the clock separately, so they can differ by a
        // millisecond.
        Header header = new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(data.getLong(ReportData.common_from_user_id))
                .device_id(data.getString(ReportData.common_device_id))
                .device_model(data.getString(ReportData.common_device_model))
                .os((int) data.getInt(ReportData.common_device_os))
                .os_version(data.getString(ReportData.common_os_version))
                .client_version(data.getString(ReportData.common_client_version))
                .client_ip(data.getString(ReportData.common_client_ip))
                .network(data.getInt(ReportData.common_network))
                .country(data.getString(ReportData.common_country))
                .ua(data.getString(ReportData.common_user_agent))
                .sdk_version(data.getString(ReportData.common_sdk_version))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(data.getString(ReportData.common_extend_info))
                .biz(data.getInt(ReportData.common_biz))
                .build();

        SdkHelper.logWithXlog("Report","header:" + header.toString());
        T body = createMessage(body_version);
        SdkHelper.logWithXlog("Report","body:" + body.toString());

        // The body is encoded separately and nested as raw bytes, so Event holds it as a
        // ByteString rather than as a typed field.
        byte[] body_bytes = body.toByteArray();

        return new Event.Builder().header(header).body(ByteString.of(body_bytes)).build();
    }
}
