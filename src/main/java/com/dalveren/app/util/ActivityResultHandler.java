package com.dalveren.app.util;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.navigator.Navigator2;

/**
 * Where the app's screens hand the results of the screens they opened: the navigator continues a
 * multi-screen push or pop, and a screen that listens for navigation events gets the result's data.
 */
public class ActivityResultHandler {
    public final Navigator2 navigator;

    public ActivityResultHandler(Navigator2 navigator) {
        this.navigator = navigator;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        navigator.handleResult(activity, requestCode, resultCode, data);
    }
}
