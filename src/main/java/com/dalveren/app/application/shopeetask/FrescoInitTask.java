/*
 * Initialises the Fresco image pipeline at start-up and measures how long it takes. initFresco
 * reports start and end uptimes to the APM launch module when one exists and wraps the work in a
 * performance trace. It starts from the React Native default pipeline config and applies an
 * optional disk-cache size from settings. It swaps the global OkHttp client factory around the
 * initialize call. execute runs initFresco with the intercepting provider.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.os.SystemClock;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.AbstractOkHttpClientFactory;
import com.dalveren.app.application.okhttpclient.DefaultOkHttpClientProvider;
import com.dalveren.app.application.okhttpclient.InterceptingOkHttpClientProvider;
import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.luban.api.launch.LaunchModuleApi;

public class FrescoInitTask extends BaseAppTask {

    public FrescoInitTask(String name, boolean isAsync, ShopeeApplication application) {
        super(name, isAsync, application);
    }

    public static void initFresco(Application application, AbstractOkHttpClientFactory factory) {
        // The launch module is read separately at the start and at the end, so a null at either
        // point skips only that report.
        final LaunchModuleApi launchModuleApi = ApmInitializer.getInstance().launchModuleApi;
        if (launchModuleApi != null) {
            launchModuleApi.reportFrescoStartTimeMs(SystemClock.uptimeMillis());
        }
        PerformanceTrace.Builder traceBuilder = PerformanceTrace.builder("appl_oncreate_initializeFresco");
        // The trace is switched on before it is built; finish below closes it once Fresco is
        // initialised.
        traceBuilder.enabled = true;
        PerformanceTrace tracker = traceBuilder.build();

        long diskCacheSize = ShopeeApplication.get().component.settingConfigStore().getFrescoImageDiskCacheSize();
        ImagePipelineConfig.Builder config = FrescoModule.getDefaultConfigBuilder(new ReactApplicationContext(ShopeeApplication.get()));
        // A size of zero or less keeps the default main disk cache. A positive size such as
        // 104857600 replaces it with a cache capped at that many bytes.
        if (diskCacheSize > 0) {
            DiskCacheConfig diskCacheConfig= DiskCacheConfig.newBuilder(application).setMaxCacheSize(diskCacheSize).build();
            config.setMainDiskCacheConfig(diskCacheConfig);
        }
        // Fresco is initialised with the default client; the given factory is set afterwards
        OkHttpClientProvider.setOkHttpClientFactory(DefaultOkHttpClientProvider.INSTANCE);
        Fresco.initialize(application, config.build());
        // The provider is global, so the factory set after initialize returns is the one later
        // callers of the provider get.
        OkHttpClientProvider.setOkHttpClientFactory(factory);
        tracker.finish();
        final LaunchModuleApi launchModuleApiAtEnd = ApmInitializer.getInstance().launchModuleApi;
        if (launchModuleApiAtEnd != null) {
            launchModuleApiAtEnd.reportFrescoEndTimeMs(SystemClock.uptimeMillis());
        }
    }

    @Override
    public void execute(String processName) {
        initFresco(app, InterceptingOkHttpClientProvider.INSTANCE);
    }
}
