/*
 * Stores a successful JSON result in the target object under key, wrapped as {"data": result}.
 * Errors and null results leave the target unchanged, and nothing signals completion.
 */
package com.dalveren.app.ui.home.native_home.service;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedJsonCallback implements JsonCallback {

    public final String key;

    public final JSONObject target;

    public NamedJsonCallback(String str, JSONObject jSONObject, JSONObject jSONObject2) {
        this.key = str;
        this.target = jSONObject2;
    }

    @Override // com.dalveren.app.ui.home.native_home.service.JsonCallback
    public void onResult(JSONObject jSONObject, Throwable th) throws JSONException {
        if (th == null && jSONObject != null) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("data", jSONObject);
            this.target.put(this.key, jSONObject2);
        }
    }
}
