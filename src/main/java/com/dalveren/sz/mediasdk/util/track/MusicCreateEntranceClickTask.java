/*
 * Reports a click on the music-creation entrance as a "music_create_entrance_click" event. The
 * constructor stores the creation id, trigger mode and page and business context. invoke copies
 * them into a HashMap and reads them back into params, position and meta JSON objects tagged with
 * tracker version "2.0". The event then goes to TrackEventSender with a "click" entity. A null
 * host.trackerV2 makes invoke throw before sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class MusicCreateEntranceClickTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * triggerMode is a free String written into params unchanged.
     */
    public final String triggerMode;

    public MusicCreateEntranceClickTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String triggerMode) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        // The raw map returns Object on each read, so the String casts below depend on every entry
        // here being a String.
        HashMap map = new HashMap<>();
        map.put("event_name", "music_create_entrance_click");
        map.put("creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // NullPointerException here if trackerV2 is null. The map is already built, but nothing
        // has been sent.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "music_create_entrance_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // Gson turns a null triggerMode into JSON null under "trigger_mode".
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type is null and operation is "click", the same as the other entrance-click report.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
