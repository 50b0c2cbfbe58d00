/*
 * Sends the v2 view event enter_video_edit_page, carrying the creation id and video source along
 * with page and business values. invoke puts the strings into a flat map, rebuilds them as a JSON
 * object grouped into params, position and meta with tracker_version 2.0, and sends it with a
 * view-operation entity through TrackEventSender. A reporter whose trackerV2 is non-null is
 * required at invoke time.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class EnterVideoEditTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String videoSource;
    public final boolean hasWatermark;
    public final boolean isTrimmed;

    public EnterVideoEditTrack(MediaTrackReporter tracker, String businessId, String currentPage, String prePage,
                               String creationId, String videoSource, boolean hasWatermark, boolean isTrimmed) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.videoSource = videoSource;
        this.hasWatermark = hasWatermark;
        this.isTrimmed = isTrimmed;
    }

    @Override
    public void invoke() {
        // event: enter_video_edit_page
        HashMap<String, Object> eventData = new HashMap<>();
        // Staged values are fetched back by key further down, so changing a key here without
        // changing its read sends that field as JSON null.
        eventData.put("event_name", "enter_video_edit_page");
        eventData.put("creation_id", creationId);
        eventData.put("video_source", videoSource);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name is repeated on the event object below; change both together.
        eventData.put("tracker_version", "2.0");
        // Throws NullPointerException, so nothing is built or sent, when the reporter has no v2
        // tracker.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "enter_video_edit_page");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        // A null videoSource is kept as an explicit video_source key with a JSON null value,
        // because Gson converts a null String that way.
        params.addProperty("video_source", (String) eventData.get("video_source"));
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
        // The entity gets a null page type and the operation view; it carries no target type.
        entity.setPage_type(null);
        entity.setOperation("view");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(element, entity);
    }
}
