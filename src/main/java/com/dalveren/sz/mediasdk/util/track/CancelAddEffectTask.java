package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a "cancel_add_effect" click with the same fields and key layout as AddEffectTrackTask.
 * Keep the two in step when changing keys.
 */
public class CancelAddEffectTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String effectId;
    public final String startTime;
    public final String effectTime;
    public final String addTime;

    public CancelAddEffectTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String effectId, String startTime, String effectTime, String addTime) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.effectId = effectId;
        this.startTime = startTime;
        this.effectTime = effectTime;
        this.addTime = addTime;
    }

    @Override
    public void invoke() {
        // host is dereferenced here, so a null host throws as soon as the task runs.
        MusicEventTracker tracker = host.trackerV2;
        // The name is repeated in the call below, and both copies must match.
        HashMap map = com.android.tools.r8.a.C("event_name", "cancel_add_effect", "creation_id", creationId);
        map.put("effect_id", effectId);
        map.put("start_time", startTime);
        map.put("effect_time", effectTime);
        map.put("add_time", addTime);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        com.google.gson.t event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "cancel_add_effect");
        com.google.gson.t params = new com.google.gson.t();
        // Every String cast holds because only String fields were put. Storing a non-String under
        // one of these keys would throw ClassCastException here.
        params.o("creation_id", (String) map.get("creation_id"));
        params.o("effect_id", (String) map.get("effect_id"));
        params.o("start_time", (String) map.get("start_time"));
        params.o("effect_time", (String) map.get("effect_time"));
        params.o("add_time", (String) map.get("add_time"));
        com.google.gson.t position = com.android.tools.r8.a.a1(event.a, "params", params);
        position.o("current_page", (String) map.get("current_page"));
        position.o("pre_page", (String) map.get("pre_page"));
        com.google.gson.t meta = com.android.tools.r8.a.a1(event.a, "position", position);
        meta.o("business_id", (String) map.get("business_id"));
        event.a.put("meta", meta);
        com.android.tools.r8.a.Z(event, "tracker_version", (String) map.get("tracker_version"), "click", event);
    }
}
