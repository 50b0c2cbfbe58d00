package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports timer_to_pause_info. businessId, isUseMusic, rank and duration are ints, so the map
 * holds them as Integers and they are read back that way.
 */
public class TimerToPauseInfoTrack implements MediaTrackReporter.TrackTask {

    public final MediaTrackReporter tracker;

    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String actionType;
    public final int isUseMusic;
    public final int rank;
    public final int duration;

    public TimerToPauseInfoTrack(MediaTrackReporter tracker,
         int businessId,
         String currentPage,
         String prePage,
         String creationId,
         String actionType,
         int isUseMusic,
         int rank,
         int duration) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.actionType = actionType;
        this.isUseMusic = isUseMusic;
        this.rank = rank;
        this.duration = duration;

    }

    @Override
    public void invoke() {
        MusicEventTracker trackerV2 = tracker.trackerV2;
        HashMap map = com.android.tools.r8.a.C("event_name", "timer_to_pause_info", "creation_id", creationId);
        map.put("action_type", actionType);
        // These three are stored as boxed Integers; the reads below cast them to Integer, so
        // changing any field's type breaks those casts.
        map.put("is_use_music", isUseMusic);
        map.put("rank", rank);
        map.put("duration", duration);
        map.put("current_page", currentPage);
        com.android.tools.r8.a.L0(map, "pre_page", prePage, businessId, "business_id");
        com.google.gson.JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", trackerV2, "event_name",
                "timer_to_pause_info");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("action_type", (String) map.get("action_type"));
        // is_use_music, rank and duration are all cast to Integer here, matching the int fields
        // put into the map above.
        com.android.tools.r8.a.i0((Integer) com.android.tools.r8.a.w1((Integer) com.android.tools.r8.a.w1(
                (Integer) map.get("is_use_music"), params, "is_use_music", map, "rank"), params, "rank", map,
                "duration"), params, "duration");
        com.google.gson.JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        com.google.gson.JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        // business_id is read as an Integer because businessId is an int.
        com.android.tools.r8.a.i0((Integer) map.get("business_id"), meta, "business_id");
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = com.android.tools.r8.a.s1(event, "tracker_version",
                (String) map.get("tracker_version"), "video", "aciton_video");
        // The target type repeats the event name.
        entity.setTarget_type("timer_to_pause_info");
        TrackEventSender.send(event, entity);
    }

}
