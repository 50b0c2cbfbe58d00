package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.apm.image.glide.GlideTracker;
import com.dalveren.core.imageloader.ImageLoaderRegistry;
import com.dalveren.core.imageloader.glide.GlideImageLoader2;

public class GlideInitTask extends BaseAppTask {
    public GlideInitTask(String name, boolean isAsync, ShopeeApplication application) {
        super(name, isAsync, application);
    }

    @Override
    public void execute(String processName) {
        // The cast fails unless glideTracker holds a GlideTracker. The loader is built with that
        // tracker's listener.
        ImageLoaderRegistry.initialize(new GlideImageLoader2(app, ((GlideTracker) ApmInitializer.glideTracker.getValue()).getListener()));
        // Set after initialize; image load errors go to CrashlyticsImageErrorListener.
        ImageLoaderRegistry.globalCallback = CrashlyticsImageErrorListener.INSTANCE;
    }
}
