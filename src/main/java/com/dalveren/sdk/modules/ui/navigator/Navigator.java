package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;

import com.google.gson.JsonObject;

/**
 * The app's navigator as SDK parts see it (SdkHelper.moduleRegistry.navigator).
 */
public interface Navigator {
    void navigate(Activity activity, NavigationTarget path);

    void navigateWithProps(Activity activity, NavigationTarget path, JsonObject data);
}
