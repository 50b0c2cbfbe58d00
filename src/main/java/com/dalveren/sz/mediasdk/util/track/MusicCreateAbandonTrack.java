/*
 * Reports that a music-based creation was abandoned, together with the track that was chosen.
 * Construction only stores the values. invoke copies them into a map keyed by the wire names, then
 * reads them back into a Gson event: params holds the creation, request and music details,
 * position holds the current and previous page, and meta holds the business id. The event goes to
 * TrackEventSender.send with operation "action_video" and no page type, and the tracking record is
 * built and logged on a background thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class MusicCreateAbandonTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String requestId;
    public final String musicId;
    public final String musicName;
    public final String musicCreatorId;
    /**
     * rank is kept as a String here and is sent as a JSON string, unlike the int rank of
     * TimerToPauseInfoTrack.
     */
    public final String rank;
    public final String musicCategory;

    public MusicCreateAbandonTrack(MediaTrackReporter tracker,
         String businessId,
         String currentPage,
         String prePage,
         String creationId,
         String requestId,
         String musicId,
         String musicName,
         String musicCreatorId,
         String rank,
         String musicCategory) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.requestId = requestId;
        this.musicId = musicId;
        this.musicName = musicName;
        this.musicCreatorId = musicCreatorId;
        this.rank = rank;
        this.musicCategory = musicCategory;

    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // Raw map used only as staging between the fields and the JSON. Its keys are the exact
        // names read below, so a key renamed in one place and not the other makes map.get return
        // null, and that property is sent as JSON null.
        HashMap map = new HashMap<>();
        map.put("event_name", "music_create_abandon");
        map.put("creation_id", creationId);
        map.put("request_id", requestId);
        map.put("music_id", musicId);
        map.put("music_name", musicName);
        map.put("music_creator_id", musicCreatorId);
        map.put("rank", rank);
        map.put("music_category", musicCategory);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Fails fast with NullPointerException if the reporter has no trackerV2; no event is built
        // or sent then.
        Objects.requireNonNull(trackerV2);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "music_create_abandon");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("request_id", (String) map.get("request_id"));
        params.addProperty("music_id", (String) map.get("music_id"));
        params.addProperty("music_name", (String) map.get("music_name"));
        params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
        params.addProperty("rank", (String) map.get("rank"));
        params.addProperty("music_category", (String) map.get("music_category"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // Page type is left null, so the receiver gets only the operation and the JSON body.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }

}
