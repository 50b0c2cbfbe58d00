/*
 * Reports a shoot_video_delete event carrying a creation id and a shoot type. invoke puts its
 * fields into a raw HashMap, reads them back with String casts and nests them under params,
 * position and meta with tracker_version "2.0". It hands the event and an action_video entity to
 * TrackEventSender.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * 删除视频
 */
public class ShootVideoDeleteTracker implements MediaTrackReporter.TrackTask {

    /**
     * Read for trackerV2 when invoke starts; a null hub throws NullPointerException there.
     */
    public final MediaTrackReporter hub;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Sent as the string params.shoot_type next to creation_id; a null value becomes JSON null.
     */
    public final String shootType;

    /**
     * Only stores the values. hub.trackerV2 is read when invoke runs, not here.
     */
    public ShootVideoDeleteTracker(MediaTrackReporter hub, String businessId, String currentPage, String prePage, String creationId, String shootType) {
        this.hub = hub;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.shootType = shootType;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = hub.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "shoot_video_delete");
        map.put("creation_id", creationId);
        map.put("shoot_type", shootType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // NullPointerException here when hub.trackerV2 is null; the map exists by then, but no
        // event is sent.
        Objects.requireNonNull(tracker);
        // Example: creationId "c1", shootType "s", currentPage "p", prePage "q" and businessId "b"
        // give params {creation_id:"c1", shoot_type:"s"}, position {current_page:"p",
        // pre_page:"q"} and meta {business_id:"b"}.
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "shoot_video_delete");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("shoot_type", (String) map.get("shoot_type"));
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
        // No page type; operation action_video is the only other entity field set.
        entity.setPage_type(null);
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
