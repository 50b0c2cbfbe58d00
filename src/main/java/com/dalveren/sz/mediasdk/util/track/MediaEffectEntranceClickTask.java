package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports "media_effect_entrance_click". isAddEffect and effectList are Strings, so the caller
 * must format any flag or list before construction, since nothing is converted here.
 */
public class MediaEffectEntranceClickTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;
    public final String isAddEffect;
    public final String effectList;

    public MediaEffectEntranceClickTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String triggerMode, String isAddEffect, String effectList) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.isAddEffect = isAddEffect;
        this.effectList = effectList;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        // The event name is repeated in the call below, and both copies must match.
        HashMap map = com.android.tools.r8.a.C("event_name", "media_effect_entrance_click", "creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("is_add_effect", isAddEffect);
        map.put("effect_list", effectList);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "media_effect_entrance_click");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        // A null value passes the String cast unchanged and is not replaced with a default.
        params.addProperty("is_add_effect", (String) map.get("is_add_effect"));
        params.addProperty("effect_list", (String) map.get("effect_list"));
        com.google.gson.JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        com.google.gson.JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // Sent under "click", like the other entrance tasks.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }
}
