package com.dalveren.app.ui.home.native_home.service;

import java.util.Map;

import org.json.JSONException;

/**
 * Reports an error message with its causes keyed by name; implementations may throw JSONException.
 */
public interface ErrorCallback {
    void onError(String str, Map<String, ? extends Throwable> map) throws JSONException;
}
