/*
 * Contract for a search source: its query string, plus request parameters and extras as Gson
 * objects.
 */
package com.dalveren.app.ui.home.native_home.model.search;

import com.google.gson.JsonObject;

public interface SearchModel {
    JsonObject buildExtras();

    JsonObject buildParams();

    String getQuery();
}
