/*
 * Reports the chosen voice effect as a "voice_effect_info" event. The event carries the effect id,
 * creation id, pages and business id. invoke copies the stored values into a HashMap, reads them
 * back into params, position and meta JSON objects, and sends the event through TrackEventSender.
 * The entity it sends with has operation "action_video" and, unlike the other tasks, a page type
 * and a target type as well. host.trackerV2 must be non-null or invoke throws before sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class VoiceEffectInfoTask implements MediaTrackReporter.TrackTask {
    /**
     * Read in invoke only for trackerV2; a null host throws at that read.
     */
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * voiceEffectId is a free String. A null id is sent as JSON null.
     */
    public final String voiceEffectId;

    public VoiceEffectInfoTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String voiceEffectId) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.voiceEffectId = voiceEffectId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "voice_effect_info");
        map.put("creation_id", creationId);
        map.put("voice_effect_id", voiceEffectId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // NullPointerException here if trackerV2 is null, so no event is sent.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "voice_effect_info");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // params holds just two ids. Pages and business id go into position and meta.
        params.addProperty("voice_effect_id", (String) map.get("voice_effect_id"));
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
        // The page type is the literal string "current_page", not the value of the currentPage
        // field, and the target type repeats the event name.
        entity.setPage_type("current_page");
        entity.setOperation("action_video");
        entity.setTarget_type("voice_effect_info");
        TrackEventSender.send(event, entity);
    }
}
