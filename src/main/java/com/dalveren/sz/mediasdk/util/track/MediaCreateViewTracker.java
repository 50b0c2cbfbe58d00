/*
 * Reports a media_create_view event through the shared static TrackEventSender.tracker instead of
 * through hub. invoke lets that tracker add business params for businessId. It puts media_type,
 * mode and library_type at the top level and adds a view_common object. It then passes everything
 * to the static MediaEventTracker.trackEventAsync with the tracker's context.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;

import java.util.Objects;

/**
 * tracker: media_create_view
 */
public class MediaCreateViewTracker implements MediaTrackReporter.TrackTask {

    public final String businessId;
    public final int mediaType;
    public final String mode;
    public final int libraryType;
    public final boolean isBack;

    public MediaCreateViewTracker(MediaTrackReporter hub, String businessId, int mediaType, String mode, int libraryType, boolean isBack) {
        this.businessId = businessId;
        this.mediaType = mediaType;
        this.mode = mode;
        this.libraryType = libraryType;
        this.isBack = isBack;
    }

    @Override
    public void invoke() {
        // Reads the shared static tracker at invoke time; if it is null, NullPointerException is
        // thrown and nothing is tracked.
        MediaEventTracker tracker = TrackEventSender.tracker;
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        tracker.addBusinessParams(event, businessId);
        event.addProperty("media_type", mediaType);
        event.addProperty("mode", mode);
        event.addProperty("library_type", libraryType);
        JsonObject viewCommon = new JsonObject();
        viewCommon.addProperty("is_back", isBack);
        // is_initial is always the negation of is_back, so exactly one of the two is true: isBack
        // true gives is_back true and is_initial false.
        viewCommon.addProperty("is_initial", !isBack);
        event.add("view_common", viewCommon);
        // Here the event name is a separate argument, not a property inside the JSON object.
        MediaEventTracker.trackEventAsync(tracker.context, "media_create_view", event);
    }
}
