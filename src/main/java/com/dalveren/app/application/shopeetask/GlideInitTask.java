/*
 * Sets up the global image loader registry with a Glide-based loader whose listener comes from the
 * APM's Glide tracker. It installs the crash-reporting image error listener as the global
 * callback. Initialisation happens before the two load listeners are added to the registry's
 * shared listener list.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.apm.cls.ClsImageLoadListener;
import com.dalveren.app.apm.cls.ClsModuleHolder;
import com.dalveren.app.apm.lcp.LcpImageLoadListener;
import com.dalveren.app.apm.lcp.LcpModuleWrapper;
import com.dalveren.app.apm.image.glide.GlideTracker;
import com.dalveren.core.imageloader.ImageLoaderRegistry;
import com.dalveren.core.imageloader.glide.GlideImageLoader2;

public class GlideInitTask extends BaseAppTask {
    public GlideInitTask(String name, boolean isAsync, ShopeeApplication application) {
        super(name, isAsync, application);
    }

    @Override
    public void execute(String processName) {
        // The glideTracker holder's value is cast to GlideTracker; a value of any other type would
        // throw ClassCastException here.
        ImageLoaderRegistry.initialize(new GlideImageLoader2(app, ((GlideTracker) ApmInitializer.glideTracker.getValue()).getListener()));
        ImageLoaderRegistry.globalCallback = CrashlyticsImageErrorListener.INSTANCE;
        // The APM's layout-shift and largest-paint monitors hear of each load into a view.
        ImageLoaderRegistry.listeners.add(new ClsImageLoadListener(new ClsModuleHolder()));
        ImageLoaderRegistry.listeners.add(new LcpImageLoadListener(new LcpModuleWrapper()));
    }
}
