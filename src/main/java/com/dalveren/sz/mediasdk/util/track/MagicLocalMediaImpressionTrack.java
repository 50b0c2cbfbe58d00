/*
 * Sends the impression event bkgd_magic_local_media_cmpt_impression wrapped in a viewed_objects
 * array. invoke stages the values in a map and builds one v2 event object with params, position
 * and meta groups and tracker_version 2.0. It places that object as the single element of
 * viewed_objects under a root object and sends the root with an impression entity. The method does
 * not read the reporter's trackerV2, so no null check precedes sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class MagicLocalMediaImpressionTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    public final String backgroundType;

    public MagicLocalMediaImpressionTrack(MediaTrackReporter tracker, String businessId, String currentPage,
                                          String prePage, String creationId, String magicId, String backgroundType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.backgroundType = backgroundType;
    }

    @Override
    public void invoke() {
        // event: bkgd_magic_local_media_cmpt_impression
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("event_name", "bkgd_magic_local_media_cmpt_impression");
        eventData.put("creation_id", creationId);
        eventData.put("magic_id", magicId);
        eventData.put("background_type", backgroundType);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // tracker_version is staged with the other values here, since nothing in this method
        // consults the v2 tracker first.
        eventData.put("tracker_version", "2.0");
        // V2
        JsonObject root = new JsonObject();
        // This array is filled only once the event is complete, and the root sent contains nothing
        // but it.
        JsonArray viewedObjects = new JsonArray();
        // The event name appears here and in the first put; change both together.
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "bkgd_magic_local_media_cmpt_impression");
        JsonObject params = new JsonObject();
        // Each value is read back by its map key; a key spelled differently here than in the puts
        // becomes JSON null.
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        params.addProperty("magic_id", (String) eventData.get("magic_id"));
        params.addProperty("background_type", (String) eventData.get("background_type"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        // entity
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video_create_page");
        // Operation impression matches the viewed_objects shape of the payload; page type is fixed
        // to video_create_page.
        entity.setOperation("impression");
        // viewed objects
        viewedObjects.add(event);
        root.add("viewed_objects", viewedObjects);
        // send
        TrackEventSender.send(root, entity);
    }
}
