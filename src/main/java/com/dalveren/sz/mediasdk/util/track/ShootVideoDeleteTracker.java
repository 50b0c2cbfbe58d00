package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * 删除视频
 */
public class ShootVideoDeleteTracker implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter hub;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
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
        // Every field below is read back from this map by key. A key spelled differently in put
        // and get sends null for that field.
        HashMap map = com.android.tools.r8.a.C("event_name", "shoot_video_delete", "creation_id", creationId);
        map.put("shoot_type", shootType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "shoot_video_delete");
        JsonObject params = new JsonObject();
        // The String casts hold because only Strings are put above. shoot_type sits beside
        // creation_id under params.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("shoot_type", (String) map.get("shoot_type"));
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // Reported with action_video. The click and impression trackers pass those words in this
        // place instead.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "action_video"));
    }
}
