/*
 * Sends one music impression as a viewed_objects array holding a single entry. invoke asks the
 * static tracker to create that entry from businessId and the music_id/musicId pair. It adds
 * index_number, is_downloaded and position to the entry and wraps it in the array. It sends the
 * event through TrackEventSender.send with an entity whose target type is music.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.Objects;

/**
 * Reports a hot_tab impression in media_music_library through the static
 * TrackEventSender.tracker, not through hub.
 */
public class MusicImpressionTracker implements MediaTrackReporter.TrackTask {

    public final String businessId;
    public final String musicId;
    public final boolean isDownloaded;
    /**
     * position and indexNumber are separate ints, each sent unchanged under its own key in the
     * viewed object.
     */
    public final int position;
    public final int indexNumber;

    public MusicImpressionTracker(MediaTrackReporter hub, String businessId, String musicId, boolean isDownloaded, int position, int indexNumber) {
        this.businessId = businessId;
        this.musicId = musicId;
        this.isDownloaded = isDownloaded;
        this.position = position;
        this.indexNumber = indexNumber;
    }

    @Override
    public void invoke() {
        MediaEventTracker tracker = TrackEventSender.tracker;
        // A null static tracker throws NullPointerException here and no impression is sent.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        // createTrackParams returns the JsonObject that the next three properties are added to.
        JsonObject viewedObject = tracker.createTrackParams(businessId, "music_id", musicId);
        viewedObject.addProperty("index_number", indexNumber);
        viewedObject.addProperty("is_downloaded", isDownloaded);
        viewedObject.addProperty("position", position);
        // The array holds exactly one object here, for example [{..., index_number:3,
        // is_downloaded:true, position:0}].
        viewedObjects.add(viewedObject);
        event.add("viewed_objects", viewedObjects);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("hot_tab");
        entity.setOperation("impression");
        entity.setTarget_type("music");
        TrackEventSender.send(event, entity);
    }
}
