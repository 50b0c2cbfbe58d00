package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports the enter_video_create_page view event. All fields are final, so invoke sends the values
 * captured at construction, whenever it runs.
 */
public class EnterVideoCreateTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String preRequestId;
    public final String creationId;
    public final boolean isFromDraft;
    public final boolean isRetry;

    public EnterVideoCreateTrack(MediaTrackReporter tracker, String businessId, String currentPage, String prePage,
                                 String preRequestId, String creationId, boolean isFromDraft, boolean isRetry) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.preRequestId = preRequestId;
        this.creationId = creationId;
        this.isFromDraft = isFromDraft;
        this.isRetry = isRetry;
    }

    @Override
    public void invoke() {
        // event: enter_video_create_page
        HashMap<String, Object> eventData = com.android.tools.r8.a.C("event_name", "enter_video_create_page",
                "pre_request_id", preRequestId);
        // Every key stored here is read back by name below. A misspelled key reads back as null
        // and is sent as a JSON null instead of failing.
        eventData.put("creation_id", creationId);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name appears here and in the first call; change both together.
        JsonObject element = com.android.tools.r8.a.i1(eventData, "tracker_version", "2.0",
                trackerV2, "event_name", "enter_video_create_page");
        JsonObject params = new JsonObject();
        // The cast needs a String under this key. Storing any other type above would throw
        // ClassCastException here.
        params.addProperty("pre_request_id", (String) eventData.get("pre_request_id"));
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        JsonObject position = com.android.tools.r8.a.a1(element.asMap(), "params", params);
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(element.asMap(), "position", position);
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(element, com.android.tools.r8.a.s1(element, "tracker_version", (String) eventData.get("tracker_version"), null, "view"));
    }
}
