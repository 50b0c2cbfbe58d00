package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a click on the music library entrance to the v2 tracker.
 */
public class MusicLibraryEntranceClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;

    public MusicLibraryEntranceClickEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId,
        String triggerMode) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
    }

    @Override
    public void invoke() {
        // The context must be non-null when this runs, since the tracker is read from it here.
        MusicEventTracker tracker = context.trackerV2;
        // Every value put into this map is read back with a String cast, so trigger_mode and the
        // page and business values must stay Strings or null.
        HashMap map = com.android.tools.r8.a.C("event_name", "music_library_entrance_click", "creation_id",
                creationId);
        map.put("trigger_mode", triggerMode);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "music_library_entrance_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // A null trigger mode is sent as JSON null in params rather than being dropped.
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }
}
