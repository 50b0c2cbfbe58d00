package com.dalveren.videorecorder.report.creator;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Builds one media report event: the header from the shared report map, and the body message a
 * subclass builds, encoded into the event.
 */
public abstract class SSZAbstractVideoEventCreator {
    public final SSZVideoRecorderReportMap mapper;
    public final int eventId;
    public final int sceneId;

    protected SSZAbstractVideoEventCreator(SSZVideoRecorderReportMap mapper, int eventId, int sceneId) {
        this.mapper = mapper;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    public abstract Message buildBody(int eventId);

    public Header buildHeader(int eventId, int userId) {
        return new Header.Builder()
                .id(this.eventId)
                .scene_id(sceneId)
                .uid(mapper.getLong(0))
                .device_id(mapper.getString(0))
                .device_model(mapper.getString(1))
                .os(mapper.getInteger(1))
                .os_version(mapper.getString(2))
                .client_version(mapper.getString(3))
                .client_ip(mapper.getString(4))
                .network(mapper.getInteger(2))
                .country(mapper.getString(5))
                .ua(mapper.getString(6))
                .sdk_version(mapper.getString(7))
                .sdk_type(mapper.getInteger(5))
                .data_source_type(mapper.getInteger(6))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .build();
    }

    /** The whole event, or null when the subclass has no body to send. */
    public Message buildEvent(int userId) {
        Message body = buildBody(eventId);
        if (body == null) {
            return null;
        }
        return new Event.Builder()
                .header(buildHeader(eventId, userId))
                .body(ByteString.of(body.toByteArray()))
                .build();
    }
}
