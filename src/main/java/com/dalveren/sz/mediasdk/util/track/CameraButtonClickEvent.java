package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a click on the camera button to the v2 tracker.
 */
public class CameraButtonClickEvent implements MediaTrackReporter.TrackTask {
    /**
     * The context is kept so the tracker can be read from it when the task runs, not when it is
     * built.
     */
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String cameraType;

    public CameraButtonClickEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId,
        String cameraType) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.cameraType = cameraType;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        // This raw HashMap holds values of mixed types, and every later read casts back, so each
        // key must keep the type it was stored with or the cast throws ClassCastException.
        HashMap map = com.android.tools.r8.a.C("event_name", "camera_button_click", "creation_id", creationId);
        map.put("camera_type", cameraType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "camera_button_click");
        JsonObject params = new JsonObject();
        // Gson stores a null String as JSON null, so a missing creation id or camera type is still
        // sent, as null.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("camera_type", (String) map.get("camera_type"));
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }
}
