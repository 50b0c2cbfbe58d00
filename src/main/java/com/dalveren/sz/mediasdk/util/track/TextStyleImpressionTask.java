/*
 * Reports that a text style was shown, as an impression. It builds a "text_style_impression" event
 * with the creation id and font style in params, pages in position and business id in meta. Unlike
 * the other tasks, it places that event as the single element of a "viewed_objects" array inside
 * an outer payload, and sends the payload with an "impression" entity. invoke does not read host
 * or trackerV2, so it proceeds even when the tracker is null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class TextStyleImpressionTask implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * fontStyle is a free String sent as-is in params.
     */
    public final String fontStyle;

    public TextStyleImpressionTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String fontStyle) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.fontStyle = fontStyle;
    }

    @Override
    public void invoke() {
        // The map only carries values between the constructor fields and the JSON reads. The event
        // name written into the JSON comes from its own literal below.
        HashMap map = new HashMap<>();
        map.put("event_name", "text_info");
        map.put("creation_id", creationId);
        map.put("font_style", fontStyle);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // payload is the object actually sent. The event built below becomes the only element of
        // viewedObjects.
        com.google.gson.JsonObject payload = new com.google.gson.JsonObject();
        com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "text_style_impression");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // A null font style becomes JSON null under "font_style".
        params.addProperty("font_style", (String) map.get("font_style"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Only the operation is set on the entity here, to "impression".
        entity.setOperation("impression");
        // Added after the event is complete, giving the shape
        // {"viewed_objects":[{"event_name":"text_style_impression","params":{...},"position":{...},"meta":{...},"tracker_version":"2.0"}]}.
        viewedObjects.add(event);
        payload.add("viewed_objects", viewedObjects);
        TrackEventSender.send(payload, entity);
    }
}
