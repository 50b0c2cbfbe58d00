/*
 * Reports an impression of the icon fold button through TrackEventSender. invoke first puts the
 * fields into a HashMap and then reads them back into nested JSON: params (creation id, trigger
 * mode, pop flag), position (current and previous page), meta (business id) and a tracker version
 * of "2.0". The event goes inside a viewed_objects array in the body, and it is sent with an
 * entity marked as a video page and an impression operation.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class IconFoldButtonImpressionEvent implements MediaTrackReporter.TrackTask {
    /**
     * Used only to read trackerV2, which must be non-null for invoke to send anything.
     */
    public final MediaTrackReporter processor;
    public final String triggerMode;
    /**
     * Sent as the integer 1 or 0, not as a JSON boolean.
     */
    public final boolean hasIconPop;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public IconFoldButtonImpressionEvent(MediaTrackReporter processor, int businessId, String currentPage, String prePage, String creationId, String triggerMode, boolean hasIconPop) {
        this.processor = processor;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;

        this.triggerMode = triggerMode;
        this.hasIconPop = hasIconPop;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = processor.trackerV2;
        int hasIconPopValue = hasIconPop ? 1 : 0;
        // A raw map, so each cast on read must match the type put in: strings for ids and pages,
        // and a boxed Integer for business_id and has_icon_pop.
        HashMap map = new HashMap<>();
        map.put("event_name", "icon_fold_button_impression");
        map.put("creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("has_icon_pop", hasIconPopValue);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException before any JSON is built when the reporter has no trackerV2,
        // so no event is sent in that case.
        Objects.requireNonNull(tracker);
        JsonObject body = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "icon_fold_button_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        params.addProperty("has_icon_pop", (Integer) map.get("has_icon_pop"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("impression");
        entity.setTarget_type("icon_fold_button_impression");
        // Impression events are wrapped in a viewed_objects array, whereas the timer click event
        // is sent as a bare object.
        viewedObjects.add(event);
        body.add("viewed_objects", viewedObjects);
        TrackEventSender.send(body, entity);
    }
}
