package com.dalveren.app.application;

import android.os.SystemClock;

import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.ui.home.native_home.template.NativeTemplateLoader;

/**
 * The home page's warm-up: the template loader preloads its page template ("home_page", the one
 * saved on the device or else the preset) and the cells' templates, so the native home page lays
 * out its first cells without waiting for them. The time it took goes to the launch report as the
 * native preload. (The cells' built-in templates, TemplateRegistry's compiled *Bin data, aren't in
 * the sources: those entries hold no data.)
 */
public class HomePageWarmUpCallback implements PageWarmUpCallback {

    @Override
    public void onWarmedUp(String pageId) {
        com.dalveren.luban.api.launch.LaunchModuleApi launch = ApmInitializer.INSTANCE.getLaunch().launchModuleApi;
        if (launch != null) {
            launch.reportNativePreloadStartTimeMs(SystemClock.uptimeMillis());
        }
        NativeTemplateLoader.INSTANCE.preloadTemplates();
        if (launch != null) {
            launch.reportNativePreloadEndTimeMs(SystemClock.uptimeMillis());
        }
    }
}
