/*
 * Reports a sticker_button_click event with only a creation id in params. invoke stages its fields
 * in a raw HashMap, reads them back as Strings and nests them under params, position and meta
 * alongside tracker_version "2.0". It then sends the event with a click entity through
 * TrackEventSender.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * 点击贴纸按钮
 */
public class StickerButtonClickTracker implements MediaTrackReporter.TrackTask {

    /**
     * Dereferenced for trackerV2 on the first line of invoke, so it must be non-null by then.
     */
    public final MediaTrackReporter hub;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    /**
     * Only stores the values. hub.trackerV2 is read when invoke runs.
     */
    public StickerButtonClickTracker(MediaTrackReporter hub, String businessId, String currentPage, String prePage, String creationId) {
        this.hub = hub;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = hub.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "sticker_button_click");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException for a null hub.trackerV2 before any JSON is built, so
        // nothing is sent.
        Objects.requireNonNull(tracker);
        // Example: creationId "c1", currentPage "p", prePage "q" and businessId "b" give params
        // {creation_id:"c1"}, position {current_page:"p", pre_page:"q"} and meta
        // {business_id:"b"}, with tracker_version "2.0".
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "sticker_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The entity carries no page type; click is the only other field set.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
