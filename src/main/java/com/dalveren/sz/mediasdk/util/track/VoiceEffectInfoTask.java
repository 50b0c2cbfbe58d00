package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports "voice_effect_info" with the chosen voice effect id. Unlike the click tasks, it uploads
 * directly with an entity whose target type is set.
 */
public class VoiceEffectInfoTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String voiceEffectId;

    public VoiceEffectInfoTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String voiceEffectId) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.voiceEffectId = voiceEffectId;
    }

    @Override
    public void invoke() {
        // host is dereferenced here, so a null host throws when the task runs.
        MusicEventTracker tracker = host.trackerV2;
        HashMap map = com.android.tools.r8.a.C("event_name", "voice_effect_info", "creation_id", creationId);
        map.put("voice_effect_id", voiceEffectId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        // The event name is repeated in the call below, so keep both copies identical.
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "voice_effect_info");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("voice_effect_id", (String) map.get("voice_effect_id"));
        com.google.gson.JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        com.google.gson.JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = com.android.tools.r8.a.s1(event, "tracker_version",
                (String) map.get("tracker_version"), "current_page", "action_video");
        // The target type repeats the event name, so keep them equal if either changes.
        entity.setTarget_type("voice_effect_info");
        TrackEventSender.send(event, entity);
    }
}
