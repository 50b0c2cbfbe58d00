/*
 * Reports that the media effect page was entered, as one v2 view event named
 * enter_media_effect_page. The constructor only captures values. invoke copies them into a flat
 * map, then reads each one back into a nested JSON object with params, position and meta groups
 * plus tracker_version. It hands that object to TrackEventSender.send together with an entity
 * whose operation is view. The reporter must hold a non-null trackerV2 when invoke runs.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class EnterMediaEffectTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String isAddEffect;
    public final String effectList;

    public EnterMediaEffectTrack(MediaTrackReporter tracker, String businessId, String currentPage,
                                 String prePage, String creationId, String isAddEffect, String effectList) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.isAddEffect = isAddEffect;
        this.effectList = effectList;
    }

    @Override
    public void invoke() {
        // event: enter_media_effect_page
        HashMap<String, Object> eventData = new HashMap<>();
        // Every later property is read back from this map by the same key, so a key renamed in
        // only one place makes get return null and that field goes out as JSON null.
        eventData.put("event_name", "enter_media_effect_page");
        eventData.put("creation_id", creationId);
        eventData.put("is_add_effect", isAddEffect);
        eventData.put("effect_list", effectList);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name is repeated on the event object below; change both together.
        eventData.put("tracker_version", "2.0");
        // Fails with NullPointerException before any JSON is built when the reporter has no v2
        // tracker; a null reporter fails one step earlier, on the field read.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "enter_media_effect_page");
        JsonObject params = new JsonObject();
        // Gson stores a null String as JSON null, so with effectList null the params still carry
        // an effect_list key whose value is null.
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        params.addProperty("is_add_effect", (String) eventData.get("is_add_effect"));
        params.addProperty("effect_list", (String) eventData.get("effect_list"));
        element.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        element.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        element.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type is set to null, which leaves operation view as the only entity value chosen
        // here.
        entity.setPage_type(null);
        entity.setOperation("view");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(element, entity);
    }
}
