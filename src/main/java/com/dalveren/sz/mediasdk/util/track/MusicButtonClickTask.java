package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a bare "music_button_click". params carry only the creation id, and the page and
 * business fields go to position and meta.
 */
public class MusicButtonClickTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public MusicButtonClickTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        // host must be non-null by the time the task runs.
        MusicEventTracker tracker = host.trackerV2;
        // The name is repeated in the call below, so keep both copies identical.
        HashMap map = com.android.tools.r8.a.C("event_name", "music_button_click", "creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "music_button_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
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
