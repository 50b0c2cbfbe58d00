/*
 * Sends the v2 click event save_effect with the creation id, trigger mode and effect list. invoke
 * copies the strings into a flat map and rebuilds them as a JSON object with params, position and
 * meta groups and tracker_version 2.0. It passes that object with a click entity, page type null,
 * to TrackEventSender.send. The reporter must hold a non-null trackerV2.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class SaveEffectTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;
    public final String effectList;

    public SaveEffectTrack(MediaTrackReporter tracker, String businessId, String currentPage, String prePage,
                           String creationId, String triggerMode, String effectList) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.effectList = effectList;
    }

    @Override
    public void invoke() {
        // event: save_effect
        HashMap<String, Object> eventData = new HashMap<>();
        // All later reads use these keys, so renaming one in only one place makes get return null
        // and the field goes out as JSON null.
        eventData.put("event_name", "save_effect");
        eventData.put("creation_id", creationId);
        eventData.put("trigger_mode", triggerMode);
        eventData.put("effect_list", effectList);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name appears below and in the first put; change both together.
        eventData.put("tracker_version", "2.0");
        // Throws NullPointerException before building any JSON when the reporter holds no v2
        // tracker.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "save_effect");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        params.addProperty("trigger_mode", (String) eventData.get("trigger_mode"));
        // effectList is forwarded as one string value; a null becomes an explicit JSON null under
        // effect_list.
        params.addProperty("effect_list", (String) eventData.get("effect_list"));
        element.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        element.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        // tracker_version sits on the top level of element, beside event_name, not inside params
        // or meta.
        element.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        // The operation is click and the page type is left null.
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(element, entity);
    }
}
