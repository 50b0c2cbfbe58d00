package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a click on the beautify button to the v2 tracker.
 */
public class BeautifyButtonClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    /**
     * The fields are final, so the report carries the values captured here, whatever the caller
     * changes later.
     */
    public BeautifyButtonClickEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        // Every value put into this map is read back below with a String cast, so each one must be
        // a String or null.
        HashMap map = com.android.tools.r8.a.C("event_name", "beautify_button_click", "creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "beautify_button_click");
        JsonObject params = new JsonObject();
        // A null id becomes JSON null in params rather than being left out.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }
}
