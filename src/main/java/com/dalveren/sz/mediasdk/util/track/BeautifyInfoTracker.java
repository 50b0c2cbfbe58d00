/*
 * Reports one beautify_info event carrying five beauty scores, a rank and an action type. The
 * constructor only captures values. invoke copies them into a raw HashMap and reads each one back
 * with a cast. It then lays them out in a Gson object with params, position and meta sections plus
 * tracker_version "2.0". It sends that object with an SSZMediaTrackEventEntity whose operation is
 * action_video through TrackEventSender.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * 美化信息上报
 */
public class BeautifyInfoTracker implements MediaTrackReporter.TrackTask {

    /**
     * Dereferenced on the first line of invoke to get trackerV2, so a null hub throws
     * NullPointerException there, not in the constructor.
     */
    public final MediaTrackReporter hub;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * The five scores and rank go out as JSON numbers under params, with no range check, so 0 or a
     * negative value is sent as given.
     */
    public final int smoothScore;
    public final int brightenScore;
    public final int faceScore;
    public final int eyeScore;
    public final int contrastScore;
    public final int rank;
    /**
     * Sent as params.action_type. Gson's addProperty turns a null String into JSON null instead of
     * failing.
     */
    public final String actionType;

    /**
     * Stores the twelve arguments without checking them; hub is not read until invoke runs.
     */
    public BeautifyInfoTracker(MediaTrackReporter hub, String businessId, String currentPage, String prePage, String creationId, int smoothScore, int brightenScore, int faceScore, int eyeScore, int contrastScore, int rank, String actionType) {
        this.hub = hub;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.smoothScore = smoothScore;
        this.brightenScore = brightenScore;
        this.faceScore = faceScore;
        this.eyeScore = eyeScore;
        this.contrastScore = contrastScore;
        this.rank = rank;
        this.actionType = actionType;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = hub.trackerV2;
        // Every value below is read back from this map by key. A key spelled differently in put
        // and get sends null.
        HashMap map = new HashMap<>();
        map.put("event_name", "beautify_info");
        map.put("creation_id", creationId);
        map.put("smooth_score", smoothScore);
        map.put("brighten_score", brightenScore);
        map.put("face_score", faceScore);
        map.put("eye_score", eyeScore);
        map.put("contrast_score", contrastScore);
        map.put("rank", rank);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        // Both tracker_version and action_type are read back below.
        map.put("tracker_version", "2.0");
        map.put("action_type", actionType);
        // Throws NullPointerException when hub.trackerV2 is null. The map is filled by then, but
        // no JSON is built and nothing is sent.
        Objects.requireNonNull(tracker);
        // Example: creationId "c1", scores 1 to 5 in field order, rank 7 and actionType "a" give
        // params {creation_id:"c1", smooth_score:1, brighten_score:2, face_score:3, eye_score:4,
        // contrast_score:5, rank:7, action_type:"a"}.
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "beautify_info");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // Each score is read back from the map as an Integer and added to params.
        params.addProperty("smooth_score", (Integer) map.get("smooth_score"));
        params.addProperty("brighten_score", (Integer) map.get("brighten_score"));
        params.addProperty("face_score", (Integer) map.get("face_score"));
        params.addProperty("eye_score", (Integer) map.get("eye_score"));
        params.addProperty("contrast_score", (Integer) map.get("contrast_score"));
        params.addProperty("rank", (Integer) map.get("rank"));
        // action_type is a String, hence the String cast instead of Integer.
        params.addProperty("action_type", (String) map.get("action_type"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // tracker_version sits at the top level of the event, beside event_name, not inside meta.
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The entity gets no page type; operation is the only other field set on it here.
        entity.setPage_type(null);
        entity.setOperation("action_video");
        // The fully qualified name refers to TrackEventSender in this same package.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
