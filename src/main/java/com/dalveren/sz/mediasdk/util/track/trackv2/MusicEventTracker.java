/*
 * Turns a flat map of tracking values into nested JSON events and hands each to
 * TrackEventSender.send. Every public method builds the same shape: an event_name, a params object
 * with event-specific keys, a position object with current_page and pre_page, a meta object with
 * business_id, and a top-level tracker_version. Each then pairs the JSON with an
 * SSZMediaTrackEventEntity whose operation labels the kind of event. The methods share no state,
 * so they can be called in any order.
 */
package com.dalveren.sz.mediasdk.util.track.trackv2;

import android.content.Context;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.google.gson.JsonObject;

import java.util.Map;

public class MusicEventTracker {

    public Context context;

    public MusicEventTracker(Context context){
        this.context = context;
    }

    /**
     * Reports a music item being shown, with operation "impression". Every value read from the map
     * must be a String or absent: the cast throws ClassCastException for any other type, so a
     * numeric rank must be passed as text, e.g. "3" rather than 3. An absent key reads as null,
     * which Gson's addProperty records as a JSON null.
     */
    public void trackMusicShow(Map<String, Object> event){
        String eventName = "music_show";
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) event.get("creation_id"));
        params.addProperty("request_id", (String) event.get("request_id"));
        params.addProperty("music_id", (String) event.get("music_id"));
        params.addProperty("music_name", (String) event.get("music_name"));
        params.addProperty("music_creator_id", (String) event.get("music_creator_id"));
        params.addProperty("rank", (String) event.get("rank"));
        params.addProperty("music_category", (String) event.get("music_category"));
        eventObject.add("params", params);
        JsonObject paramsObject = new JsonObject();
        // current_page and pre_page go on the next object, which is stored under "position", not on
        // params itself.
        paramsObject.addProperty("current_page", (String) event.get("current_page"));
        paramsObject.addProperty("pre_page", (String) event.get("pre_page"));
        eventObject.add("position", paramsObject);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) event.get("business_id"));
        eventObject.add("meta", meta);
        // tracker_version sits beside params, position and meta at the top level, not inside meta.
        eventObject.addProperty("tracker_version", (String) event.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type is left null for every event in this class; only the operation string differs:
        // impression, click or view.
        entity.setPage_type(null);
        entity.setOperation("impression");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(eventObject, entity);
    }

    /**
     * Reports a tap on the next button; params holds only creation_id, while position, meta and
     * tracker_version follow the same layout as the music event.
     */
    public void trackNextButtonClick(Map<String, Object> event){
        String eventName = "next_button_click";
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) event.get("creation_id"));
        eventObject.add("params", params);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("current_page", (String) event.get("current_page"));
        paramsObject.addProperty("pre_page", (String) event.get("pre_page"));
        eventObject.add("position", paramsObject);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) event.get("business_id"));
        eventObject.add("meta", meta);
        eventObject.addProperty("tracker_version", (String) event.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(eventObject, entity);
    }

    /**
     * Same layout as trackNextButtonClick, for a page shown: the event is named after the page
     * ("enter_" + current_page) and labelled "view"; template_id joins creation_id under params.
     */
    public void trackPageView(Map<String, Object> event) {
        // The page name is concatenated as is, so a current_page of "x" yields "enter_x", and an
        // absent current_page yields "enter_null" while position.current_page becomes JSON null.
        String eventName = "enter_" + event.get("current_page");
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) event.get("creation_id"));
        params.addProperty("template_id", (String) event.get("template_id"));
        eventObject.add("params", params);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("current_page", (String) event.get("current_page"));
        paramsObject.addProperty("pre_page", (String) event.get("pre_page"));
        eventObject.add("position", paramsObject);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) event.get("business_id"));
        eventObject.add("meta", meta);
        eventObject.addProperty("tracker_version", (String) event.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        entity.setOperation("view");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(eventObject, entity);
    }
}
