/*
 * Contract for presenters: give a result, handle a received JSON response, react to JS events.
 */
package com.dalveren.app.js.presenter;

import com.dalveren.app.js.event.JsEvent;

import org.json.JSONObject;

public interface JsPresenter {
    Object getResult();

    void handleResponse(JSONObject rcvObj, JSONObject result);

    void onEvent(JsEvent event);
}
