package com.dalveren.leego.support;

import android.util.Log;

import java.util.Map;

/**
 * Told of the engine's errors (an error number, a message and details); logs them.
 */
public class InternalErrorSupport {
    public void onError(int errno, String errorMsg, Map<String, Object> extMsg) {
        Log.e("Leego", "Error " + errno + ": " + errorMsg + " " + extMsg);
    }
}
