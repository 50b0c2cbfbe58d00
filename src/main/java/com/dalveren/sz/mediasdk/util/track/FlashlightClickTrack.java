/*
 * Builds a flat v1 click payload for the flash control and sends it through TrackEventSender,
 * using that class's shared static tracker for business parameters and a segment-count check.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

/**
 * Reports a flash click in the v1 format under page type media_create. The MediaTrackReporter
 * argument is never stored; the shared TrackEventSender.tracker is used instead.
 */
public class FlashlightClickTrack implements MediaTrackReporter.TrackTask {
    public final String sessionId;
    public final String mode;
    public final boolean isFlashOn;
    public final String captureMode;
    public final int numSegments;

    public FlashlightClickTrack(MediaTrackReporter ignoredTracker, String sessionId, String mode, boolean isFlashOn,
                                String captureMode, int numSegments) {
        this.sessionId = sessionId;
        this.mode = mode;
        this.isFlashOn = isFlashOn;
        this.captureMode = captureMode;
        this.numSegments = numSegments;
    }

    @Override
    public void invoke() {
        // entity
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("flash");
        // v1
        MediaEventTracker tracker = TrackEventSender.tracker;
        // The payload is flat, unlike the v2 events: business parameters and fields sit at the top
        // level, with no params, position or meta groups.
        JsonObject element = new JsonObject();
        // Business parameters go in first, so a same-named property added afterwards replaces
        // theirs, because a Gson JsonObject holds one value per key.
        tracker.addBusinessParams(element, this.sessionId);
        element.addProperty("mode", this.mode);
        // Added as a JSON boolean, not a string.
        element.addProperty("is_flash_on", this.isFlashOn);
        element.addProperty("capture_mode", this.captureMode);
        // num_segments is left out entirely, not sent as null, whenever the tracker rejects the
        // count.
        if (tracker.isSegmentCountValid(this.numSegments)) {
            element.addProperty("num_segments", this.numSegments);
        }
        // send
        TrackEventSender.send(element, entity);
    }
}
