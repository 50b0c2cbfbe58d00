package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * 点击魔法入口
 */
public class MagicEntranceClickTracker implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter hub;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    /**
     * Only stores the values. hub.trackerV2 is read when invoke runs.
     */
    public MagicEntranceClickTracker(MediaTrackReporter hub, String businessId, String currentPage, String prePage, String creationId) {
        this.hub = hub;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = hub.trackerV2;
        // Each field below is read back from this map by key. A key spelled differently in put and
        // get sends null.
        HashMap map = com.android.tools.r8.a.C("event_name", "magic_entrance_click", "creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "magic_entrance_click");
        JsonObject params = new JsonObject();
        // This event has no value of its own, so params holds only creation_id.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // Reported with click, like the sticker, text and retry button trackers.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }
}
