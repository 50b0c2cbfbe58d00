/*
 * Reports a click on the timer-to-pause button through TrackEventSender. invoke puts the fields
 * into a HashMap, then builds one JSON event from it: creation_id under params, current and
 * previous page under position, business_id under meta, and a tracker version of "2.0". The event
 * object itself is sent, with no wrapping array, together with an entity marked as a video page
 * and a click operation.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class TimerToPauseClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter processor;


    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public TimerToPauseClickEvent(MediaTrackReporter processor, int businessId, String currentPage, String prePage, String creationId) {
        this.processor = processor;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = processor.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "timer_to_pause_button_click");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // If the reporter's trackerV2 is null, a NullPointerException stops the event before it is
        // built or sent.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "timer_to_pause_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // The cast works only because businessId was boxed as an Integer when it was put into the
        // map.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("click");
        entity.setTarget_type("timer_to_pause_button_click");
        // Unlike the impression event, the event object is passed directly as the body.
        TrackEventSender.send(event, entity);
    }
}
