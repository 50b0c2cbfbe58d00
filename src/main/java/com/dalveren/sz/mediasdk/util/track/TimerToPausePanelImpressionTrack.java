/*
 * Reports that the timer-to-pause panel was shown. invoke builds the same event shape as the other
 * v2 tasks: creation id in params, pages in position and an int business id in meta. Instead of
 * sending that event directly, it wraps it as the sole element of a viewed_objects array in a new
 * body object. The body goes to TrackEventSender.send with page type "video", operation
 * "impression" and the panel name as target type.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class TimerToPausePanelImpressionTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public TimerToPausePanelImpressionTrack(MediaTrackReporter tracker,
        int businessId,
        String currentPage,
        String prePage,
        String creationId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "timer_to_pause_panel_impression");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, so no impression is logged.
        Objects.requireNonNull(trackerV2);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "timer_to_pause_panel_impression");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        // The cast to Integer matches the autoboxed int stored above.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("impression");
        entity.setTarget_type("timer_to_pause_panel_impression");
        // Impressions are sent as a list under viewed_objects, the same shape
        // MusicLibraryImpressionTrack uses; here the list always holds exactly one entry, the
        // event built above.
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
        viewedObjects.add(event);
        body.add("viewed_objects", viewedObjects);
        TrackEventSender.send(body, entity);
    }

}
