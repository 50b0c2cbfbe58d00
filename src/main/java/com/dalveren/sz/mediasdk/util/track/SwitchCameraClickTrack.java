/*
 * Builds a flat v1 click payload for the camera switch control, with mode, capture mode, an
 * optional segment count and two panel-visibility flags. It sends the payload through
 * TrackEventSender, using that class's static tracker for business parameters and the count check.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

/**
 * Reports a switch_camera click in the v1 format under media_create. The MediaTrackReporter argument
 * is never stored; TrackEventSender.tracker is used instead.
 */
public class SwitchCameraClickTrack implements MediaTrackReporter.TrackTask {
    public final String sessionId;
    public final String mode;
    public final String captureMode;
    public final int numSegments;
    public final boolean isMagicPanelVisible;
    public final boolean isBeautyPanelVisible;

    public SwitchCameraClickTrack(MediaTrackReporter ignoredTracker, String sessionId, String mode, String captureMode,
                                  int numSegments, boolean isMagicPanelVisible, boolean isBeautyPanelVisible) {
        this.sessionId = sessionId;
        this.mode = mode;
        this.captureMode = captureMode;
        this.numSegments = numSegments;
        this.isMagicPanelVisible = isMagicPanelVisible;
        this.isBeautyPanelVisible = isBeautyPanelVisible;
    }

    @Override
    public void invoke() {
        // entity
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("switch_camera");
        // v1
        MediaEventTracker tracker = TrackEventSender.tracker;
        // The payload is flat, unlike the v2 events: everything sits at the top level, with no
        // params, position or meta groups.
        JsonObject element = new JsonObject();
        // Business parameters are added first, so any same-named property set afterwards replaces
        // theirs, because a Gson JsonObject keeps one value per key.
        tracker.addBusinessParams(element, this.sessionId);
        element.addProperty("mode", this.mode);
        element.addProperty("capture_mode", this.captureMode);
        // num_segments is omitted, not sent as null, whenever the tracker rejects the count.
        if (tracker.isSegmentCountValid(this.numSegments)) {
            element.addProperty("num_segments", this.numSegments);
        }
        // Both panel flags are always sent as JSON booleans, after the optional segment count.
        element.addProperty("is_magic_panel_visible", this.isMagicPanelVisible);
        element.addProperty("is_beauty_panel_visible", this.isBeautyPanelVisible);
        // send
        TrackEventSender.send(element, entity);
    }
}
