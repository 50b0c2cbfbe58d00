/*
 * Reports that an effect was added: turns the values captured at construction into one nested JSON
 * event and passes it to TrackEventSender when invoke runs. The constructor only stores its
 * arguments, and all the work happens in invoke. invoke copies the values into a flat HashMap
 * under their wire names, then reads them back into params, position and meta sub-objects placed
 * beside the event name and tracker version. invoke needs a reporter whose trackerV2 is non-null,
 * or it stops before anything is sent.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class AddEffectTrackTask implements MediaTrackReporter.TrackTask {
    /**
     * Supplies trackerV2, which invoke reads once per call. A null host fails at that read with a
     * NullPointerException.
     */
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String effectId;
    /**
     * startTime, effectTime and addTime are Strings copied into the event unchanged; nothing here
     * parses or checks their format.
     */
    public final String startTime;
    public final String effectTime;
    public final String addTime;

    public AddEffectTrackTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String effectId, String startTime, String effectTime, String addTime) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.effectId = effectId;
        this.startTime = startTime;
        this.effectTime = effectTime;
        this.addTime = addTime;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        // The event name is set again on the event object below, and the two strings must stay
        // identical.
        HashMap map = new HashMap<>();
        map.put("event_name", "add_effect");
        map.put("creation_id", creationId);
        map.put("effect_id", effectId);
        map.put("start_time", startTime);
        map.put("effect_time", effectTime);
        map.put("add_time", addTime);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when host.trackerV2 is null. This happens after the map is
        // filled but before any JSON is built, so no event is sent in that case.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "add_effect");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // Gson stores a null String as JSON null, so a null constructor argument still produces
        // its key, for example "creation_id": null.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("effect_id", (String) map.get("effect_id"));
        params.addProperty("start_time", (String) map.get("start_time"));
        params.addProperty("effect_time", (String) map.get("effect_time"));
        params.addProperty("add_time", (String) map.get("add_time"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // The entity carries the routing data, with no page type and the "click" operation. send
        // receives the JSON event and this entity together.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
