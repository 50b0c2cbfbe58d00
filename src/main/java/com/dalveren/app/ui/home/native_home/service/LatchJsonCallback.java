package com.dalveren.app.ui.home.native_home.service;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a waiting thread collect one JSON result. A success is wrapped as {"data": result} and
 * stored under "endpoint1" in the shared object, and the latch counts down either way.
 */
public final class LatchJsonCallback implements JsonCallback {

    public final JSONObject result;

    public final CountDownLatch latch;

    public LatchJsonCallback(JSONObject jSONObject, CountDownLatch countDownLatch) {
        this.result = jSONObject;
        this.latch = countDownLatch;
    }

    @Override // com.dalveren.app.ui.home.native_home.service.JsonCallback
    public void onResult(JSONObject jSONObject, Throwable th) throws JSONException {
        if (th == null && jSONObject != null) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("data", jSONObject);
            this.result.put("endpoint1", jSONObject2);
        }
        // This sits outside the if, so an error or a null result still releases the waiter instead
        // of leaving it blocked.
        this.latch.countDown();
    }
}
