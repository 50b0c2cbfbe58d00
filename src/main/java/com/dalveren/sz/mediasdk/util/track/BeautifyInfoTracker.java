package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * 美化信息上报
 */
public class BeautifyInfoTracker implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter hub;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final int smoothScore;
    public final int brightenScore;
    public final int faceScore;
    public final int eyeScore;
    public final int contrastScore;
    public final int rank;
    public final String actionType;

    /**
     * Scores and rank are ints. They are boxed to Integer in the map and read back with Integer
     * casts, so a value stored as another type would throw ClassCastException.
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
        // and get sends null or breaks the chain.
        HashMap map = com.android.tools.r8.a.C("event_name", "beautify_info", "creation_id", creationId);
        map.put("smooth_score", smoothScore);
        map.put("brighten_score", brightenScore);
        map.put("face_score", faceScore);
        map.put("eye_score", eyeScore);
        map.put("contrast_score", contrastScore);
        map.put("rank", rank);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        // tracker_version is put here because the next call takes action_type in the slot other
        // trackers use for tracker_version. Both keys are read back below.
        map.put("tracker_version", "2.0");
        JsonObject event = com.android.tools.r8.a.i1(map, "action_type", actionType, tracker, "event_name",
                "beautify_info");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // each call adds one score to params and reads the next value from the map
        Object brightenValue = com.android.tools.r8.a.w1((Integer) map.get("smooth_score"), params, "smooth_score",
                map, "brighten_score");
        // The chain order is fixed, because each step's return is cast for the next key. For
        // example, smooth_score 40 is added, then brighten_score is read and cast to Integer. A
        // new score needs both a put above and a link here.
        Object faceValue = com.android.tools.r8.a.w1((Integer) brightenValue, params, "brighten_score", map,
                "face_score");
        Object eyeValue = com.android.tools.r8.a.w1((Integer) faceValue, params, "face_score", map, "eye_score");
        Object contrastValue = com.android.tools.r8.a.w1((Integer) eyeValue, params, "eye_score", map,
                "contrast_score");
        Object rankValue = com.android.tools.r8.a.w1((Integer) contrastValue, params, "contrast_score", map, "rank");
        Object actionTypeValue = com.android.tools.r8.a.w1((Integer) rankValue, params, "rank", map, "action_type");
        // action_type ends the chain and is a String, hence the String cast instead of Integer.
        params.addProperty("action_type", (String) actionTypeValue);
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // Reported with action_video, like the other editing actions.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "action_video"));
    }
}
