/*
 * Builds a "use_this_template_button_click" event and sends it through TrackEventSender as a click
 * on the video create page. The constructor only stores its inputs. invoke stages them in a map.
 * It then writes template_id, template_type and template_creator_id under params, the page names
 * under position, a numeric business_id under meta, and tracker_version "2.0", with no creation
 * id.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a click on the "use this template" button to the v2 tracker.
 */
public class UseTemplateButtonClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    /**
     * A boxed Integer, so null is allowed and is written as a JSON null for meta.business_id.
     */
    public final Integer businessId;
    public final String currentPage;
    public final String prePage;
    public final String templateId;
    public final String templateType;
    public final String templateCreatorId;

    public UseTemplateButtonClickEvent(MediaTrackReporter context,
        Integer businessId,
        String currentPage,
        String prePage,
        String templateId,
        String templateType,
        String templateCreatorId) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.templateId = templateId;
        this.templateType = templateType;
        this.templateCreatorId = templateCreatorId;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "use_this_template_button_click");
        map.put("template_id", templateId);
        map.put("template_type", templateType);
        map.put("template_creator_id", templateCreatorId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when trackerV2 is null, so nothing is sent.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "use_this_template_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("template_id", (String) map.get("template_id"));
        params.addProperty("template_type", (String) map.get("template_type"));
        params.addProperty("template_creator_id", (String) map.get("template_creator_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // The map holds this value as an Integer, so the cast must stay Integer for
        // meta.business_id to be a JSON number.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Only page type and operation are set here; no target type is given.
        entity.setPage_type("video_create_page");
        entity.setOperation("click");
        TrackEventSender.send(event, entity);
    }
}
