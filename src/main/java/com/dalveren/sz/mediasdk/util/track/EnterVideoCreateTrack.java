/*
 * Sends the v2 view event enter_video_create_page when the video creation page is entered. invoke
 * stages the request, creation, page and business values in a map. It rebuilds them as a JSON
 * object with params, position and meta sub-objects and a tracker_version of 2.0. It then passes
 * that object, with a view-operation entity, to TrackEventSender.send. Nothing is sent unless the
 * reporter's trackerV2 is set.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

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
        HashMap<String, Object> eventData = new HashMap<>();
        // The map keys are the JSON names, and the builder below fetches values by them, so both
        // sides must spell a key identically or that field is sent as null.
        eventData.put("event_name", "enter_video_create_page");
        eventData.put("pre_request_id", preRequestId);
        eventData.put("creation_id", creationId);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name is repeated on the event object below; change both together.
        eventData.put("tracker_version", "2.0");
        // Stops invoke with NullPointerException if the reporter has no v2 tracker; within this
        // method the tracker is read only for this check.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "enter_video_create_page");
        JsonObject params = new JsonObject();
        // preRequestId may be null; Gson then records pre_request_id as JSON null instead of
        // leaving the key out.
        params.addProperty("pre_request_id", (String) eventData.get("pre_request_id"));
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        element.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        element.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        element.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type is set to null, so only the view operation distinguishes this entity.
        entity.setPage_type(null);
        entity.setOperation("view");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(element, entity);
    }
}
