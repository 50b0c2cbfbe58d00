/*
 * Reports a change to the original-sound and music volume levels as a "switch_volume_score" event.
 * The constructor stores both levels with the creation id and page and business context. invoke
 * copies everything into a HashMap and reads it back into params, position and meta JSON objects
 * beside tracker version "2.0". It then sends the event through TrackEventSender with an
 * "action_video" entity. A null host.trackerV2 makes invoke throw before anything is sent.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class SwitchVolumeScoreTask implements MediaTrackReporter.TrackTask {
    /**
     * Only trackerV2 is read from host, once per invoke.
     */
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Both sound levels are Strings copied verbatim into params. They are not parsed or
     * range-checked, so a value such as "80" stays a JSON string.
     */
    public final String originalSoundLevel;
    public final String musicSoundLevel;

    public SwitchVolumeScoreTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String originalSoundLevel, String musicSoundLevel) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.originalSoundLevel = originalSoundLevel;
        this.musicSoundLevel = musicSoundLevel;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "switch_volume_score");
        map.put("creation_id", creationId);
        map.put("original_sound_level", originalSoundLevel);
        map.put("music_sound_level", musicSoundLevel);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, after the map is filled and before
        // the JSON is built.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "switch_volume_score");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // A null level is written as JSON null under its key, so the field is kept, not omitted.
        params.addProperty("original_sound_level", (String) map.get("original_sound_level"));
        params.addProperty("music_sound_level", (String) map.get("music_sound_level"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // Tracker version comes from the map entry, "2.0".
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        // Page type is null and operation is "action_video".
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
