/*
 * Sends the v2 event voice_effect_impression with the creation id and voice effect id. invoke
 * stages the values in a map and rebuilds them as a JSON object with params, position and meta
 * groups and tracker_version 2.0. It sends that object with an impression entity whose target type
 * repeats the event name. Unlike the other impression event here, the object is sent directly and
 * not inside a viewed_objects array. The reporter's trackerV2 must be non-null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class VoiceEffectImpressionTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String voiceEffectId;

    public VoiceEffectImpressionTrack(MediaTrackReporter tracker, String businessId, String currentPage,
                                      String prePage, String creationId, String voiceEffectId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.voiceEffectId = voiceEffectId;
    }

    @Override
    public void invoke() {
        // event: voice_effect_impression
        HashMap<String, Object> eventData = new HashMap<>();
        // The builder reads each value back by the key used here, so both spellings must match or
        // that field is sent as null.
        eventData.put("event_name", "voice_effect_impression");
        eventData.put("creation_id", creationId);
        eventData.put("voice_effect_id", voiceEffectId);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name appears below and in the first put; change both together.
        eventData.put("tracker_version", "2.0");
        // NullPointerException here aborts the event before any JSON exists when the reporter
        // holds no v2 tracker.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "voice_effect_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        // voiceEffectId is forwarded as given; Gson turns a null into an explicit JSON null.
        params.addProperty("voice_effect_id", (String) eventData.get("voice_effect_id"));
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
        // The page type is the fixed text current_page; the currentPage field appears only under
        // position.
        entity.setPage_type("current_page");
        entity.setOperation("impression");
        // The target type equals the event name, so renaming the event means updating this string
        // along with both event_name literals.
        entity.setTarget_type("voice_effect_impression");
        // send
        TrackEventSender.send(element, entity);
    }
}
