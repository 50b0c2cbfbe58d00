package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports trimmer_button_click with only the creation id, the two page tags and the business id.
 */
public class TrimmerButtonClickTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public TrimmerButtonClickTrack(MediaTrackReporter tracker,
         String businessId,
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
        // Values are read back from this map with String casts, so every value put here must be a
        // String or the reads throw ClassCastException.
        HashMap map = com.android.tools.r8.a.C("event_name", "trimmer_button_click", "creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", trackerV2, "event_name",
                "trimmer_button_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // creation_id is the only params field for this event.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        com.google.gson.JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        com.google.gson.JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }

}
