/*
 * Builds a flat click event for the music tool on the media create page and sends it through
 * TrackEventSender. It uses the sender's static MediaEventTracker, not a v2 tracker, and writes no
 * nested sections or tracker_version. Eight fields are stored at construction and written as
 * top-level properties when invoke runs.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

/**
 * Reports a click on the music tool of the media create page.
 */
public class MusicToolEvent implements MediaTrackReporter.TrackTask {
    public final String creationId;
    public final String mode;
    public final String captureMode;
    public final boolean isMusicSelected;
    public final String musicId;
    public final String musicName;
    public final int musicDuration;
    public final String musicMd5;

    public MusicToolEvent(MediaTrackReporter context,
            String creationId,
            String mode,
            String captureMode,
            boolean isMusicSelected,
            String musicId,
            String musicName,
            int musicDuration,
            String musicMd5) {
        this.creationId = creationId;
        this.mode = mode;
        this.captureMode = captureMode;
        this.isMusicSelected = isMusicSelected;
        this.musicId = musicId;
        this.musicName = musicName;
        this.musicDuration = musicDuration;
        this.musicMd5 = musicMd5;
    }

    @Override
    public void invoke() {
        // The static tracker must be set before invoke; if it is null, the next call throws a
        // NullPointerException.
        MediaEventTracker tracker = TrackEventSender.tracker;
        JsonObject event = new JsonObject();
        // The tracker adds its business fields for this creation id first; the tool properties
        // follow in the same object.
        tracker.addBusinessParams(event, creationId);
        event.addProperty("mode", mode);
        event.addProperty("capture_mode", captureMode);
        // Written as a JSON boolean, and music_duration as a JSON number.
        event.addProperty("is_music_selected", isMusicSelected);
        event.addProperty("music_id", musicId);
        event.addProperty("music_name", musicName);
        event.addProperty("music_duration", musicDuration);
        event.addProperty("music_md5", musicMd5);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type "media_create" and target type "music_tool" identify this event.
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("music_tool");
        TrackEventSender.send(event, entity);
    }
}
