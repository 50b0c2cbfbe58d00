/*
 * Sends the v2 click event bkgd_magic_local_media_cmpt_add_click, carrying the magic id and
 * background type along with creation, page and business values. invoke stages the values in a map
 * and rebuilds them into a JSON object grouped as params, position and meta with tracker_version
 * 2.0. It passes the result to TrackEventSender.send with an entity naming video_create_page as
 * its page type. The reporter's trackerV2 must be non-null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class MagicLocalMediaAddClickTrack implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter tracker;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    public final String backgroundType;

    public MagicLocalMediaAddClickTrack(MediaTrackReporter tracker, String businessId, String currentPage,
                                        String prePage, String creationId, String magicId, String backgroundType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.backgroundType = backgroundType;
    }

    @Override
    public void invoke() {
        // event: bkgd_magic_local_media_cmpt_add_click
        HashMap<String, Object> eventData = new HashMap<>();
        // The map keys double as JSON names: the builder reads each value back by key, and a
        // mismatch between the two sends that field as null.
        eventData.put("event_name", "bkgd_magic_local_media_cmpt_add_click");
        eventData.put("creation_id", creationId);
        eventData.put("magic_id", magicId);
        eventData.put("background_type", backgroundType);
        eventData.put("current_page", currentPage);
        eventData.put("pre_page", prePage);
        eventData.put("business_id", businessId);
        // V2
        MusicEventTracker trackerV2 = tracker.trackerV2;
        // The event name is repeated on the event object below; change both together.
        eventData.put("tracker_version", "2.0");
        // Throws NullPointerException when the reporter's trackerV2 is null, so no event leaves.
        Objects.requireNonNull(trackerV2);
        JsonObject element = new JsonObject();
        element.addProperty("event_name", "bkgd_magic_local_media_cmpt_add_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) eventData.get("creation_id"));
        params.addProperty("magic_id", (String) eventData.get("magic_id"));
        // backgroundType goes out as passed; Gson writes a null as JSON null rather than dropping
        // the key.
        params.addProperty("background_type", (String) eventData.get("background_type"));
        element.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) eventData.get("current_page"));
        position.addProperty("pre_page", (String) eventData.get("pre_page"));
        element.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) eventData.get("business_id"));
        element.add("meta", meta);
        element.addProperty("tracker_version", (String) eventData.get("tracker_version"));
        // entity
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The page type is fixed here and is not taken from the currentPage field, which only
        // feeds position.current_page.
        entity.setPage_type("video_create_page");
        entity.setOperation("click");
        // send
        TrackEventSender.send(element, entity);
    }
}
