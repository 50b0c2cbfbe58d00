package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports "switch_volume_score" with the original-sound and music-sound levels as strings, fixed
 * at construction.
 */
public class SwitchVolumeScoreTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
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
        // The event name string is repeated in the call below, so keep both equal.
        HashMap map = com.android.tools.r8.a.C("event_name", "switch_volume_score", "creation_id", creationId);
        map.put("original_sound_level", originalSoundLevel);
        map.put("music_sound_level", musicSoundLevel);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "switch_volume_score");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // Levels are passed through as given: nothing parses or range-checks them, and null stays
        // null.
        params.addProperty("original_sound_level", (String) map.get("original_sound_level"));
        params.addProperty("music_sound_level", (String) map.get("music_sound_level"));
        com.google.gson.JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        com.google.gson.JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // Goes out under "action_video", not "click" like the button tasks.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "action_video"));
    }
}
