package com.dalveren.app.application;

import android.os.SystemClock;

import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.ui.home.native_home.template.NativeTemplateLoader;

/**
 * The home page's warm-up: its VirtualView templates (the "home_page" template first) are read
 * ahead, so the native home page binds its first cells without waiting for them. The time it took
 * goes to the launch report as the native preload.
 */
public class HomePageWarmUpCallback implements PageWarmUpCallback {

    @Override
    public void onWarmedUp(String pageId) {
        com.dalveren.luban.api.launch.LaunchModuleApi launch = ApmInitializer.INSTANCE.getLaunch().getLaunchModuleApi();
        if (launch != null) {
            launch.reportNativePreloadStartTimeMs(SystemClock.uptimeMillis());
        }
        NativeTemplateLoader.INSTANCE.preloadTemplates();
        if (launch != null) {
            launch.reportNativePreloadEndTimeMs(SystemClock.uptimeMillis());
        }
    }
}
