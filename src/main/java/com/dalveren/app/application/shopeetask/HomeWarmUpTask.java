/*
 * Runs start-up work tied to the home page. It initialises the fingerprint SDK, preloads home data
 * and warms up HOME_PAGE through the page warm-up manager. It points the image cache path of both
 * React and ImageViewConfig at the storage manager's cache directory. Then it notifies the feature
 * manager and initialises AppTools.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.util.Constants;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.HomePageWarmUpCallback;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.util.zenbedex.FingerprintDelegate;
import com.dalveren.base.BaseFeatureManager;
import com.dalveren.react.modules.imageview.ImageViewConfig;

/**
 * Warm up heavy one objects.
 */
public class HomeWarmUpTask extends BaseAppTask {
    public HomeWarmUpTask(String name, boolean isAsync, ShopeeApplication application) {
        super(name, isAsync, application);
    }

    @Override
    public void execute(String processName) {
        FingerprintDelegate.INSTANCE.initSdk();

        final ReactAppComponent applicationComponent = ReactApplication.get().component;
        applicationComponent.homePreloader().preload();
        applicationComponent.pageWarmUpManager().warmUp(new HomePageWarmUpCallback(), true, "HOME_PAGE");
        // The chained assignment gives both static fields the same path string.
        Constants.DISK_PATH = ImageViewConfig.diskPath = applicationComponent.storageManager().getImageCachePath();

        BaseFeatureManager.INSTANCE.onWarmUpHeavyObjects();
        AppTools.initialize();
    }
}
