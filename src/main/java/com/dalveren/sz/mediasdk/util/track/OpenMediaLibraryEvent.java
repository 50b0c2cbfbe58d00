/*
 * Builds a flat click event for opening the media library and sends it through TrackEventSender.
 * The static MediaEventTracker adds business fields for the creation id, then mode and
 * capture_mode follow as top-level properties.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

/**
 * Reports the opening of the media library from the media create page.
 */
public class OpenMediaLibraryEvent implements MediaTrackReporter.TrackTask {

    public final String creationId;
    public final String mode;
    public final String captureMode;

    public OpenMediaLibraryEvent(MediaTrackReporter context,
            String creationId,
            String mode,
            String captureMode) {
        this.creationId = creationId;
        this.mode = mode;
        this.captureMode = captureMode;
    }

    @Override
    public void invoke() {
        // Must be non-null before invoke, or addBusinessParams throws a NullPointerException.
        MediaEventTracker tracker = TrackEventSender.tracker;
        JsonObject event = new JsonObject();
        tracker.addBusinessParams(event, creationId);
        event.addProperty("mode", mode);
        event.addProperty("capture_mode", captureMode);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("open_media_library");
        TrackEventSender.send(event, entity);
    }
}
