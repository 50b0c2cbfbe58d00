/*
 * Builds an "icon_fold_button_click" event and sends it through TrackEventSender with a video page
 * type. The constructor only stores its inputs. invoke turns the hasIconPop flag into 1 or 0 and
 * stages every value in a map. It then reads each value back with a cast matching the boxed type
 * put in. business_id and has_icon_pop come out as numbers, and the rest as strings, laid out in
 * params, position and meta sections.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a click on the icon fold button to the v2 tracker.
 */
public class IconFoldButtonClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    /**
     * An int here, so meta.business_id is written as a JSON number, not a string as in most
     * sibling events.
     */
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;
    public final boolean hasIconPop;

    public IconFoldButtonClickEvent(MediaTrackReporter context,
        int businessId,
        String currentPage,
        String prePage,
        String creationId,
        String triggerMode,
        boolean hasIconPop) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.hasIconPop = hasIconPop;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        // The flag is sent as a number: true becomes "has_icon_pop":1 and false becomes 0.
        int hasIconPopValue = hasIconPop ? 1 : 0;
        HashMap map = new HashMap<>();
        map.put("event_name", "icon_fold_button_click");
        map.put("creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("has_icon_pop", hasIconPopValue);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when the reporter has no v2 tracker, before anything is
        // built.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "icon_fold_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        // The map holds an Integer under this key, so the cast must stay Integer; a String cast
        // would throw ClassCastException.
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
        // Unlike most sibling events this one names page type "video" and target type
        // "icon_fold_button_click".
        entity.setPage_type("video");
        entity.setOperation("click");
        entity.setTarget_type("icon_fold_button_click");
        TrackEventSender.send(event, entity);
    }
}
