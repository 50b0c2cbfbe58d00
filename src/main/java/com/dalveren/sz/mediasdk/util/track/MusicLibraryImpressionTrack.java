/*
 * Reports one impression of a music item in the local tab of the music library. Unlike the sibling
 * tasks it does not keep the reporter passed in. invoke reads the shared tracker held by
 * TrackEventSender and starts the viewed object from the base parameters that tracker returns for
 * the business id. It adds the item's fields and wraps that single object in a viewed_objects
 * array. The data is then sent with page type, section, operation and target type all set.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.Objects;

public class MusicLibraryImpressionTrack implements MediaTrackReporter.TrackTask {
    public final String businessId;
    public final String musicId;
    public final String musicName;
    public final int musicDuration;
    public final String musicMd5;
    public final int position;
    public final int indexNumber;

    public MusicLibraryImpressionTrack(MediaTrackReporter tracker,
        String businessId,
        String musicId,
        String musicName,
        int musicDuration,
        String musicMd5,
        int position,
        int indexNumber) {
        this.businessId = businessId;
        this.musicId = musicId;
        this.musicName = musicName;
        this.musicDuration = musicDuration;
        this.musicMd5 = musicMd5;
        this.position = position;
        this.indexNumber = indexNumber;
    }

    @Override
    public void invoke() {
        MediaEventTracker eventTracker = TrackEventSender.tracker;
        // Throws NullPointerException if the shared tracker is null, before anything is built.
        Objects.requireNonNull(eventTracker);
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
        // Properties added below go onto the object createBaseParams returned, so any key of the
        // same name already in it is replaced by the value set here.
        com.google.gson.JsonObject viewedObject = eventTracker.createBaseParams(businessId);
        viewedObject.addProperty("index_number", indexNumber);
        viewedObject.addProperty("music_id", musicId);
        viewedObject.addProperty("music_name", musicName);
        viewedObject.addProperty("music_duration", musicDuration);
        viewedObject.addProperty("music_md5", musicMd5);
        viewedObject.addProperty("position", position);
        viewedObjects.add(viewedObject);
        data.add("viewed_objects", viewedObjects);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("local_tab");
        entity.setOperation("impression");
        entity.setTarget_type("music");
        TrackEventSender.send(data, entity);
    }

}
