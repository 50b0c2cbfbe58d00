/*
 * Single-method contract that passes a NavigationPath on with JSON data and RouteOptions.
 */
package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.RouteOptions;

public interface RouteDispatcher {
    void dispatch(NavigationPath path, JsonObject data, RouteOptions options);
}
