package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports timer_to_pause_panel_impression. Unlike the String-based tasks, businessId is an int
 * here.
 */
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
        HashMap map = com.android.tools.r8.a.C("event_name", "timer_to_pause_panel_impression", "creation_id",
                creationId);
        map.put("current_page", currentPage);
        com.android.tools.r8.a.L0(map, "pre_page", prePage, businessId, "business_id");
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", trackerV2, "event_name",
                "timer_to_pause_panel_impression");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        com.google.gson.JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        com.google.gson.JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        // businessId is an int, so business_id comes back from the map as an Integer; a String
        // cast like the other tasks use would throw ClassCastException.
        com.android.tools.r8.a.i0((Integer) map.get("business_id"), meta, "business_id");
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = com.android.tools.r8.a.s1(event, "tracker_version",
                (String) map.get("tracker_version"), "video", "impression");
        // TrackEventTask passes this target type on to the tracking event; it repeats the event
        // name.
        entity.setTarget_type("timer_to_pause_panel_impression");
        TrackEventSender.send(event, entity);
    }

}
