/*
 * Sends the v2 click event voice_effect_button_click, which carries only the creation id in params
 * together with page and business values. invoke stages the values in a map, rebuilds them as a
 * JSON object with params, position and meta groups and tracker_version 2.0, and sends it through
 * TrackEventSender. The entity sets page type, operation and target type, and the reporter's
 * trackerV2 must be non-null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class VoiceEffectButtonClickTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public VoiceEffectButtonClickTrack(MediaTrackReporter tracker, String businessId, String currentPage,
                                       String prePage, String creationId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        // event: voice_effect_button_click
        HashMap<String, Object> eventData = new HashMap<>();
        // Values are read back from this map by key further down; a key renamed in only one place
        // is sent as JSON null.
        eventData.put("event_name", "voice_effect_button_click");
        eventData.put("creation_id", creationId);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name appears below and in the first put; change both together.
        eventData.put("tracker_version", "2.0");
        // Throws NullPointerException, so nothing is sent, when the reporter has no v2 tracker.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "voice_effect_button_click");
        JsonObject params = new JsonObject();
        // creationId is the single entry in params; a null is written as JSON null, not left out.
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        element.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        element.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        // entity
        element.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The page type is the fixed string current_page, not the value of the currentPage field,
        // which only fills position.current_page.
        entity.setPage_type("current_page");
        entity.setOperation("click");
        // The target type repeats the event name, so a rename of the event has to change this
        // string too.
        entity.setTarget_type("voice_effect_button_click");
        // send
        TrackEventSender.send(element, entity);
    }
}
