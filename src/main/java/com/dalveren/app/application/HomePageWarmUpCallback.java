package com.dalveren.app.application;

import android.os.SystemClock;

import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem;
import com.dalveren.app.ui.home.native_home.template.base.TemplateRepository;
import com.dalveren.app.ui.home.native_home.template.manger.HomePageTemplateProvider;

/**
 * The home page's warm-up: its page template ("home_page") is read ahead, the one saved on the
 * device or else the preset, so the native home page lays out its first cells without waiting for
 * it. The time it took goes to the launch report as the native preload. (The built-in VirtualView
 * cell templates, TemplateRegistry's compiled *Bin data, aren't in the sources.)
 */
public class HomePageWarmUpCallback implements PageWarmUpCallback {

    @Override
    public void onWarmedUp(String pageId) {
        com.dalveren.luban.api.launch.LaunchModuleApi launch = ApmInitializer.INSTANCE.getLaunch().launchModuleApi;
        if (launch != null) {
            launch.reportNativePreloadStartTimeMs(SystemClock.uptimeMillis());
        }
        TemplateRepository home = HomePageTemplateProvider.INSTANCE;
        if (home.getTemplate("home_page") == null) {
            TemplateDataItem saved = home.findLocalTemplate("home_page", false);
            home.putTemplate("", "", new byte[0], saved != null ? saved : home.fetchDefaultTemplate("home_page"));
        }
        if (launch != null) {
            launch.reportNativePreloadEndTimeMs(SystemClock.uptimeMillis());
        }
    }
}
