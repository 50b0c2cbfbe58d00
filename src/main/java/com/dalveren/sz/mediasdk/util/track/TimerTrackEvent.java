/*
 * Reports a timer click on the media-create page. It uses the static TrackEventSender.tracker to
 * add business fields for the creation id and to check the segment count. It then sends mode,
 * capture mode, the timer flag and, when accepted, the segment count.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.Objects;

public class TimerTrackEvent implements MediaTrackReporter.TrackTask {
    public final String creationId;
    public final String mode;
    public final String captureMode;
    public final int numSegments;
    public final boolean isTimerOn;

    public TimerTrackEvent(MediaTrackReporter processor, String creationId, String mode, String captureMode, int numSegments, boolean isTimerOn) {
        this.creationId = creationId;
        this.mode = mode;
        this.captureMode = captureMode;
        this.numSegments = numSegments;
        this.isTimerOn = isTimerOn;
    }

    @Override
    public void invoke() {
        MediaEventTracker tracker = TrackEventSender.tracker;
        // A null shared tracker throws NullPointerException here, so nothing is sent.
        Objects.requireNonNull(tracker);
        JsonObject body = new JsonObject();
        // Business fields go in first; a later addProperty with the same key would replace them.
        tracker.addBusinessParams(body, this.creationId);
        body.addProperty("mode", this.mode);
        body.addProperty("capture_mode", this.captureMode);
        // When the tracker rejects the count, num_segments is left out of the body rather than
        // sent with a default value.
        if (tracker.isSegmentCountValid(this.numSegments)) {
            body.addProperty("num_segments", this.numSegments);
        }
        // Sent as a JSON boolean, unlike has_icon_pop in the impression event, which is sent as 1
        // or 0.
        body.addProperty("is_timer_on", this.isTimerOn);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("timer");
        TrackEventSender.send(body, entity);
    }
}
