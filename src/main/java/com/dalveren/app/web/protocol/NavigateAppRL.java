package com.dalveren.app.web.protocol;

import com.google.gson.JsonObject;

/**
 * A page's "navigateAppRL" call: the app route to open and the data handed to it.
 */
public class NavigateAppRL {
    private String appRL;
    private JsonObject params;

    public String getAppRL() {
        return appRL;
    }

    public JsonObject getParams() {
        return params;
    }
}
