package com.dalveren.app.ui.home.native_home.service;

import com.dalveren.app.ui.home.native_home.engine.DataProvider.ResultCallback;

import org.json.JSONObject;

public final class CallbackAdapter implements JsonCallback {

    public final ResultCallback callback;

    public CallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override // com.dalveren.app.ui.home.native_home.service.JsonCallback
    public void onResult(JSONObject jSONObject, Throwable th) {
        // A null result is dropped only when no error is given, so the callback still receives an
        // error without data.
        if (jSONObject != null || th != null) {
            this.callback.callback(jSONObject, th);
        }
    }
}
