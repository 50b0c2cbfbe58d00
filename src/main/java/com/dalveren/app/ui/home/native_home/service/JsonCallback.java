package com.dalveren.app.ui.home.native_home.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives one JSON answer of the home data service: the result, or the error that replaced it.
 */
public interface JsonCallback {
    void onResult(JSONObject result, Throwable error) throws JSONException;
}
