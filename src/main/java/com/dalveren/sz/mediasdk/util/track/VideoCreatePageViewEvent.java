package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a view of the video create page to the v2 tracker.
 */
public class VideoCreatePageViewEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    /**
     * businessId is a primitive int, so business_id is never null. It ends up in the map as an
     * Integer.
     */
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String tabName;
    public final String fromSource;

    public VideoCreatePageViewEvent(MediaTrackReporter context,
                                        int businessId,
                                        String currentPage,
                                        String prePage,
                                        String creationId,
                                        String tabName,
                                        String fromSource) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.tabName = tabName;
        this.fromSource = fromSource;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = com.android.tools.r8.a.C("event_name", "video_create_page_view", "creation_id", creationId);
        map.put("tab_name", tabName);
        map.put("current_page", currentPage);
        com.android.tools.r8.a.L0(map, "pre_page", prePage, businessId, "business_id");
        // from_source is a String here, unlike the int fromSource of the trimmer event, and it is
        // sent in meta rather than in params.
        map.put("from_source", fromSource);
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "video_create_page_view");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // tab_name goes in params next to creation_id, and a null tab name is sent as JSON null.
        params.addProperty("tab_name", (String) map.get("tab_name"));
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        // This must be read with an Integer cast to match the int field, because a String cast
        // would throw ClassCastException.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        meta.addProperty("from_source", (String) map.get("from_source"));
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = com.android.tools.r8.a.s1(event, "tracker_version",
                (String) map.get("tracker_version"), "video_create_page", "view");
        // The target type must be set on the entity before it is reported.
        entity.setTarget_type("video_create_page_view");
        TrackEventSender.send(event, entity);
    }
}
