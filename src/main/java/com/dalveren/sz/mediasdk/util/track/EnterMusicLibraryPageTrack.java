/*
 * Reports one view event for entering the music library page. The constructor only captures the
 * page, creation and business values. invoke, reached through the MediaTrackReporter.TrackTask
 * interface, stages them in a map and rebuilds them as a nested Gson object with params, position
 * and meta sections plus tracker_version "2.0". It then hands that object to TrackEventSender.send
 * with a "view" operation, which logs it on a background thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class EnterMusicLibraryPageTrack implements MediaTrackReporter.TrackTask {

    /**
     * Reporter whose trackerV2 must be non-null by the time invoke runs.
     */
    public final MediaTrackReporter tracker;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final boolean enabled;
    public final boolean pinned;

    public EnterMusicLibraryPageTrack(MediaTrackReporter tracker,
         String businessId,
         String currentPage,
         String prePage,
         String creationId,
         boolean enabled,
         boolean pinned) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.enabled = enabled;
        this.pinned = pinned;

    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "enter_music_library_page");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when the reporter has no trackerV2, so nothing is sent in
        // that case; the check comes before any JSON is built.
        Objects.requireNonNull(trackerV2);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "enter_music_library_page");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // Each read casts back to String, which holds only because every value put above is a
        // String; a null field is stored by Gson as a JSON null.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type stays null, so the entity carries only the "view" operation; page section and
        // target type are never set.
        entity.setPage_type(null);
        entity.setOperation("view");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }

}
