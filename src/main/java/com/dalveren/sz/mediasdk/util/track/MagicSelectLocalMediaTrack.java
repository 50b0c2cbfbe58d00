/*
 * Sends the v2 click event bkgd_magic_select_local_media, describing a chosen local media item by
 * size, duration, trigger mode, success flag and rank, besides the creation, page and business
 * values. invoke boxes the ints into a flat map and reads them back into a JSON object with
 * params, position and meta groups and tracker_version 2.0. It sends that object with a click
 * entity whose page type is null. Whether video_duration appears depends on the background type,
 * and the reporter's trackerV2 must be non-null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class MagicSelectLocalMediaTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    public final String backgroundType;
    public final int mediaWidth;
    public final int mediaHeight;
    public final int videoDuration;
    public final String triggerMode;
    public final int isSucceed;
    public final int rank;

    public MagicSelectLocalMediaTrack(MediaTrackReporter tracker, String businessId, String currentPage,
                                      String prePage, String creationId, String magicId, String backgroundType,
                                      int mediaWidth, int mediaHeight, int videoDuration, String triggerMode,
                                      int isSucceed, int rank) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.backgroundType = backgroundType;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.videoDuration = videoDuration;
        this.triggerMode = triggerMode;
        this.isSucceed = isSucceed;
        this.rank = rank;
    }

    @Override
    public void invoke() {
        // event: bkgd_magic_select_local_media
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("event_name", "bkgd_magic_select_local_media");
        eventData.put("creation_id", creationId);
        eventData.put("magic_id", magicId);
        eventData.put("background_type", backgroundType);
        // Ints are boxed with Integer.valueOf because the reads cast back to Integer; storing
        // another numeric type under these keys would throw ClassCastException at those casts.
        eventData.put("media_width", Integer.valueOf(mediaWidth));
        eventData.put("media_height", Integer.valueOf(mediaHeight));
        eventData.put("video_duration", Integer.valueOf(videoDuration));
        eventData.put("trigger_mode", triggerMode);
        // isSucceed is an int, so it is sent as a JSON number, not a JSON boolean.
        eventData.put("is_succeed", Integer.valueOf(isSucceed));
        eventData.put("rank", Integer.valueOf(rank));
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name is repeated on the event object below; change both together.
        eventData.put("tracker_version", "2.0");
        // NullPointerException here stops the event before any JSON is built when the reporter has
        // no v2 tracker.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "bkgd_magic_select_local_media");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        params.addProperty("magic_id", (String) eventData.get("magic_id"));
        params.addProperty("background_type", (String) eventData.get("background_type"));
        // Integer.valueOf never yields null, so media_width and media_height are always present as
        // JSON numbers.
        params.addProperty("media_width", (Integer) eventData.get("media_width"));
        params.addProperty("media_height", (Integer) eventData.get("media_height"));
        // the video duration is only added for a video background
        if ("video".equals(eventData.get("background_type"))) {
            // The test is an exact, case-sensitive match on the map value. With backgroundType
            // "video" and videoDuration 15, params get video_duration 15. With "Video" or null the
            // key is absent, while every other param still goes out.
            params.addProperty("video_duration", (Integer) eventData.get("video_duration"));
        }
        params.addProperty("trigger_mode", (String) eventData.get("trigger_mode"));
        params.addProperty("is_succeed", (Integer) eventData.get("is_succeed"));
        // rank and is_succeed follow trigger_mode, so params hold them in that order after the
        // optional duration.
        params.addProperty("rank", (Integer) eventData.get("rank"));
        element.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        element.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        element.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type is null here, unlike the other magic local media events, which name
        // video_create_page.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(element, entity);
    }
}
