package com.dalveren.sz.mediasdk.util.track.trackv2;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.Map;

public class MusicEventTracker {

    public Context context;

    public MusicEventTracker(Context context){
        this.context = context;
    }

    /**
     * Builds a "music_show" event from the map. Every value is cast to String, so a non-String
     * value throws ClassCastException. A missing key gives null, which Gson stores as JSON null.
     */
    public void trackMusicShow(Map<String, Object> event){
        String eventName = "music_show";
        JsonObject eventObject = com.android.tools.r8.a.f1("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) event.get("creation_id"));
        params.addProperty("request_id", (String) event.get("request_id"));
        params.addProperty("music_id", (String) event.get("music_id"));
        params.addProperty("music_name", (String) event.get("music_name"));
        params.addProperty("music_creator_id", (String) event.get("music_creator_id"));
        params.addProperty("rank", (String) event.get("rank"));
        params.addProperty("music_category", (String) event.get("music_category"));
        JsonObject paramsObject = com.android.tools.r8.a.a1(eventObject.asMap(), "params", params);
        // current_page and pre_page go on the object returned for "params", not on params itself.
        paramsObject.addProperty("current_page", (String) event.get("current_page"));
        paramsObject.addProperty("pre_page", (String) event.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(eventObject.asMap(), "position", paramsObject);
        meta.addProperty("business_id", (String) event.get("business_id"));
        eventObject.add("meta", meta);
        // Differs from the click event only in the fields read and the "impression" label.
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(eventObject, com.android.tools.r8.a.s1(eventObject, "tracker_version", (String) event.get("tracker_version"), null, "impression"));
    }

    /**
     * Same layout as trackMusicShow, with only creation_id under params and the label "click".
     */
    public void trackNextButtonClick(Map<String, Object> event){
        String eventName = "next_button_click";
        JsonObject eventObject = com.android.tools.r8.a.f1("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) event.get("creation_id"));
        JsonObject paramsObject = com.android.tools.r8.a.a1(eventObject.asMap(), "params", params);
        paramsObject.addProperty("current_page", (String) event.get("current_page"));
        paramsObject.addProperty("pre_page", (String) event.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(eventObject.asMap(), "position", paramsObject);
        meta.addProperty("business_id", (String) event.get("business_id"));
        eventObject.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(eventObject, com.android.tools.r8.a.s1(eventObject, "tracker_version", (String) event.get("tracker_version"), null, "click"));
    }

    /**
     * Same layout as trackNextButtonClick, for a page shown: the event is named after the page
     * ("enter_" + current_page) and labelled "view"; template_id joins creation_id under params.
     */
    public void trackPageView(Map<String, Object> event) {
        String eventName = "enter_" + event.get("current_page");
        JsonObject eventObject = com.android.tools.r8.a.f1("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) event.get("creation_id"));
        params.addProperty("template_id", (String) event.get("template_id"));
        JsonObject paramsObject = com.android.tools.r8.a.a1(eventObject.asMap(), "params", params);
        paramsObject.addProperty("current_page", (String) event.get("current_page"));
        paramsObject.addProperty("pre_page", (String) event.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(eventObject.asMap(), "position", paramsObject);
        meta.addProperty("business_id", (String) event.get("business_id"));
        eventObject.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(eventObject, com.android.tools.r8.a.s1(eventObject, "tracker_version", (String) event.get("tracker_version"), null, "view"));
    }
}
