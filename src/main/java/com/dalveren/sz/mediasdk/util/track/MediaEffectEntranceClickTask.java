/*
 * Reports a click on the media-effect entrance as a "media_effect_entrance_click" event. The
 * constructor stores the page context, creation id and three entrance details. invoke copies them
 * into a HashMap, reads them back into params, position and meta JSON objects, and adds tracker
 * version "2.0". The result goes to TrackEventSender with a "click" entity. invoke throws
 * NullPointerException, and sends nothing, if host.trackerV2 is null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class MediaEffectEntranceClickTask implements MediaTrackReporter.TrackTask {
    /**
     * Only trackerV2 is read from host, once per invoke.
     */
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * triggerMode, isAddEffect and effectList are all Strings sent as JSON strings. isAddEffect is
     * not turned into a boolean and effectList is not split, so whatever text the caller builds
     * appears as-is.
     */
    public final String triggerMode;
    public final String isAddEffect;
    public final String effectList;

    public MediaEffectEntranceClickTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String triggerMode, String isAddEffect, String effectList) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.isAddEffect = isAddEffect;
        this.effectList = effectList;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        // The event name is repeated on the event object below, and both copies must match.
        HashMap map = new HashMap<>();
        map.put("event_name", "media_effect_entrance_click");
        map.put("creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("is_add_effect", isAddEffect);
        map.put("effect_list", effectList);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Null check on the tracker. It runs after the map is built but before any JSON object
        // exists.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "media_effect_entrance_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // A null field becomes JSON null under its key rather than being left out.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        params.addProperty("is_add_effect", (String) map.get("is_add_effect"));
        params.addProperty("effect_list", (String) map.get("effect_list"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // Page type is null and operation is "click". send takes the event and entity together.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
