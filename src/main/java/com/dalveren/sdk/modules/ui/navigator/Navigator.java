package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.ui.navigator.options.BeforeNavigateOptions;
import com.dalveren.sdk.modules.ui.navigator.options.NavigateOptions;

/** The app's navigation as the SDK parts see it; the app registers one in the module registry. */
public interface Navigator {
    void navigate(Activity activity, NavigationPath path);

    void navigateWithData(Activity activity, NavigationPath path, JsonObject data);

    void navigateWithOptions(Activity activity, NavigationPath path, JsonObject data, NavigateOptions options);

    void onBeforeNavigate(Activity activity, JsonObject data, BeforeNavigateOptions options);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
