package com.dalveren.app.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalveren.app.react.modules.base.ReactModuleComponent;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;

/**
 * Hosts a screen's React pages: the component their modules are filled from, the modules by name,
 * and the screen's lifecycle and results passed on to React.
 */
public interface ShopeeReactHost extends ActivityContext, DefaultHardwareBackBtnHandler {
    ReactModuleComponent getComponent();

    ReactBaseModule<?> getModule(String name);

    void putModule(String name, ReactBaseModule<?> module);

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
