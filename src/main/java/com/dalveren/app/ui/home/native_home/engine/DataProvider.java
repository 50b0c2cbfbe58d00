package com.dalveren.app.ui.home.native_home.engine;

import org.json.JSONObject;

/**
 * The home engine's side of a data request: it hands the JSON the home data service answered to a
 * ResultCallback (the service's CallbackAdapter passes the service's answers on to it).
 */
public interface DataProvider {

    /** Receives the data of one request, with the error that came with it, if any. */
    interface ResultCallback {
        void callback(JSONObject data, Throwable error);
    }
}
