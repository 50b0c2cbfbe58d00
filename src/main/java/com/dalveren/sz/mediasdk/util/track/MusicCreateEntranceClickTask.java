package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a "music_create_entrance_click" click carrying the trigger mode. All values are fixed at
 * construction.
 */
public class MusicCreateEntranceClickTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;

    public MusicCreateEntranceClickTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String triggerMode) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
    }

    @Override
    public void invoke() {
        // Read at invoke time, so host must be non-null by the time the task runs.
        MusicEventTracker tracker = host.trackerV2;
        HashMap map = com.android.tools.r8.a.C("event_name", "music_create_entrance_click", "creation_id", creationId);
        // HashMap accepts null values, so a null trigger mode passes through the String cast below
        // as null rather than being rejected.
        map.put("trigger_mode", triggerMode);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "music_create_entrance_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        com.google.gson.JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        com.google.gson.JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // Sent under "click", like the other entrance and button tasks.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }
}
