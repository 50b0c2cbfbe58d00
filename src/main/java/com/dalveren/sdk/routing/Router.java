package com.dalveren.sdk.routing;

import android.app.Activity;

import com.google.gson.JsonObject;

/**
 * Opens what a feature module serves under a router name.
 */
public interface Router {
    void route(Activity activity, String name, JsonObject data);
}
