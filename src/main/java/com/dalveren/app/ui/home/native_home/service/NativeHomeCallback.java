package com.dalveren.app.ui.home.native_home.service;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a home load in two steps: first the section map keyed by number, then the component
 * keys with their JSON, a string and any errors.
 */
public interface NativeHomeCallback {
    void onDataLoaded(List<String> list, JSONObject jSONObject, String str, List<ErrorInfo> list2) throws JSONException;

    void onSectionsLoaded(Map<Integer, ? extends List<String>> map);
}
