package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.LaunchSession;
import com.dalveren.alpha.alphastart.task.LaunchController.LaunchListener;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.project.TaskGraph;
import com.dalveren.alpha.alphastart.task.project.TaskGraph.TaskGraphBuilder;
import com.dalveren.alpha.alphastart.task.project.TaskGraph.TaskGraphExecutor;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.AccountStoreRouteTask;
import com.dalveren.app.application.shopeetask.AnalyticsInitTask;
import com.dalveren.app.application.shopeetask.ApmInitTask;
import com.dalveren.app.application.shopeetask.AppConfigTask;
import com.dalveren.app.application.shopeetask.ApplicationContextInitTask;
import com.dalveren.app.application.shopeetask.BuildComponentsTask;
import com.dalveren.app.application.shopeetask.ConnectivityReceiverTask;
import com.dalveren.app.application.shopeetask.CookieSyncTask;
import com.dalveren.app.application.shopeetask.DataStoreInitTask;
import com.dalveren.app.application.shopeetask.DelegatedInitTask;
import com.dalveren.app.application.shopeetask.ForbiddenZoneModuleTask;
import com.dalveren.app.application.shopeetask.FrescoSdkConfigTask;
import com.dalveren.app.application.shopeetask.HeavyObjectTask;
import com.dalveren.app.application.shopeetask.HmsPushInitTask;
import com.dalveren.app.application.shopeetask.ImageLoaderTask;
import com.dalveren.app.application.shopeetask.LifecycleCallbacksTask;
import com.dalveren.app.application.shopeetask.NativeHomeFeatureTask;
import com.dalveren.app.application.shopeetask.OkHttpClientTask;
import com.dalveren.app.application.shopeetask.PicassoShutdownTask;
import com.dalveren.app.application.shopeetask.ReactPushEnableTask;
import com.dalveren.app.application.shopeetask.RouteRegistrationTask;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.application.shopeetask.SoLoaderInitTask;
import com.dalveren.app.application.shopeetask.ToolsInitTask;
import com.dalveren.app.application.shopeetask.TrackerCookieTask;
import com.dalveren.app.application.shopeetask.TrackingAndMediaInitTask;
import com.dalveren.app.application.shopeetask.UnreadCountRouteTask;
import com.dalveren.app.application.shopeetask.UserChangedTask;
import com.dalveren.app.application.shopeetask.UserStateTask;
import com.dalveren.app.application.shopeetask.WebPopupUserAgentTask;
import com.dalveren.app.application.shopeetask.WebViewDataSuffixTask;

import java.util.HashMap;

/**
 * Reduced startup graph over the same 31 task names and classes as MainTaskRegistry, with a
 * different dependency order and different flags. Only two names are registered on the session.
 */
public class LiteTaskRegistry implements LaunchHook {

    public ShopeeApplication application;
    public HashMap<String, LaunchTask> taskMap;

    public LiteTaskRegistry(ShopeeApplication application) {
        this.application = application;
        taskMap = new HashMap<>();
        // Filled here so taskMap is complete before launch wraps it.
        prepareTasks();
    }

    @Override
    public void launch(LaunchListener listener) {
        // The graph reaches taskMap only through this holder, so builder names and map keys must
        // match exactly.
        TaskMapHolder taskMapProvider = new TaskMapHolder(taskMap);
        TaskGraphBuilder builder = new TaskGraphBuilder("Shopee_Launch_Project", new TaskGraphExecutor(taskMapProvider));

        // Same project name as MainTaskRegistry. Each addTask is followed by the setAfter lines
        // for that task.
        builder.addTask("ShopeeSdkConfigTask");
        builder.addTask("ShopeeClientConfigTask");
        builder.setAfter("ShopeeSdkConfigTask");
        builder.addTask("ShopeeLaterAppConfigTask");
        com.android.tools.r8.a.a0(builder,"ShopeeClientConfigTask",
                "ShopeeWebviewConfigTask","ShopeeLaterAppConfigTask","ShopeeNetworkProviderConfigTask");
        com.android.tools.r8.a.a0(builder,"ShopeeWebviewConfigTask",
                "ShopeeBuildComponentTask","ShopeeNetworkProviderConfigTask","ShopeeDataStoreTask");
        com.android.tools.r8.a.a0(builder,"ShopeeBuildComponentTask",
                "ShopeeAppConfig","ShopeeDataStoreTask","ShopeeApmConfigTask");
        com.android.tools.r8.a.a0(builder,"ShopeeDataStoreTask",
                "ShopeeImageLoaderTask","ShopeeBuildComponentTask","ShopeePicassoConfigTask");
        com.android.tools.r8.a.a0(builder,"ShopeeImageLoaderTask",
                "ShopeeFrescoSdkConfigTask","ShopeePicassoConfigTask","ShopeeOkHttpClientConfigTask");
        com.android.tools.r8.a.a0(builder,"ShopeeDataStoreTask",
                "ShopeeLeegoConfigTask","ShopeeOkHttpClientConfigTask","ShopeeReactMakerListenerTask");
        com.android.tools.r8.a.a0(builder,"ShopeeLeegoConfigTask",
                "ShopeeRouterConfigTask","ShopeeAppConfig","ShopeeSdkConfigDependOnRouterTask");
        com.android.tools.r8.a.a0(builder,"ShopeeRouterConfigTask",
                "ShopeeLightInitTask","ShopeeSdkConfigDependOnRouterTask","ShopeeInternalConfigTask");
        com.android.tools.r8.a.a0(builder,"ShopeeLightInitTask",
                "RegisterUserComponentLifecycle","ShopeeInternalConfigTask","ShopeeNetworkClientTask");
        com.android.tools.r8.a.a0(builder,"RegisterUserComponentLifecycle",
                "ShopeeWebPopupViewTask","ShopeeNetworkClientTask","ShopeeCommonBaseLibInitTask");

        com.android.tools.r8.a.a0(builder,"ShopeeAppConfig",
                "ShopeeUserPluginLibInitTask","ShopeeCommonBaseLibInitTask","ShopeeChatPluginLibInitTask");
        com.android.tools.r8.a.a0(builder,"ShopeeUserPluginLibInitTask",
                "ShopeeUserChangeTask","ShopeeChatPluginLibInitTask","ShopeeUserComponentTask");
        com.android.tools.r8.a.a0(builder,"ShopeeUserChangeTask",
                "ShopeeDevUserComponentConfigTask","ShopeeUserChangeTask","ShopeeHeavyObjectTask");
        builder.setAfter("ShopeeHmsModuleTask");
        builder.addTask("ShopeeHmsModuleTask");

        builder.setAfter("ShopeeWebPopupViewTask");
        builder.setAfter("ShopeeDevUserComponentConfigTask");
        builder.setAfter("ShopeeReactMakerListenerTask");
        builder.setAfter("ShopeeFrescoSdkConfigTask");
        builder.setAfter("ShopeeApmConfigTask");
        // ForbiddenZoneModule waits on the same three tasks as in MainTaskRegistry.
        builder.addTask("ShopeeForbiddenZoneModuleTask");
        builder.setAfter("ShopeeWebPopupViewTask");
        builder.setAfter("ShopeeSdkConfigDependOnRouterTask");
        builder.setAfter("ShopeeApmConfigTask");
        // Built only after every addTask and setAfter above.
        TaskGraph graph = builder.build();
        LaunchSession launchSession = LaunchSession.create(listener, application);
        // Only HmsModule and ForbiddenZoneModule are registered on the session here, against six
        // in MainTaskRegistry.
        launchSession.addTask("ShopeeHmsModuleTask");
        launchSession.addTask("ShopeeForbiddenZoneModuleTask");
        launchSession.start(graph);
    }

    @Override
    public void prepareTasks() {
        // The boolean is true here for ImageLoader, Picasso, Fresco, OkHttp, RouterConfig,
        // SdkConfigDependOnRouter and HeavyObject, and false for Webview, unlike MainTaskRegistry.
        // Keys must match the names used in launch. A repeated key would replace the earlier task.
        taskMap.put("ShopeeSdkConfigTask", new SoLoaderInitTask("ShopeeSdkConfigTask",false, application));
        taskMap.put("ShopeeClientConfigTask",new UserStateTask("ShopeeClientConfigTask", false, application));
        taskMap.put("ShopeeLaterAppConfigTask",new DelegatedInitTask("ShopeeLaterAppConfigTask", false,application));
        taskMap.put("ShopeeWebviewConfigTask",new WebViewDataSuffixTask("ShopeeWebviewConfigTask", false,application) );
        taskMap.put("ShopeeNetworkProviderConfigTask", new CookieSyncTask("ShopeeNetworkProviderConfigTask", false, application));
        taskMap.put("ShopeeBuildComponentTask",new BuildComponentsTask("ShopeeBuildComponentTask", false,application));
        taskMap.put("ShopeeDataStoreTask", new DataStoreInitTask("ShopeeDataStoreTask", false, application));
        taskMap.put("ShopeeAppConfig", new AppConfigTask("ShopeeAppConfig", false,application));
        taskMap.put("ShopeeApmConfigTask", new ApmInitTask("ShopeeApmConfigTask", false,application));
        taskMap.put("ShopeeImageLoaderTask", new ImageLoaderTask("ShopeeImageLoaderTask", true, application));
        taskMap.put("ShopeePicassoConfigTask", new PicassoShutdownTask("ShopeePicassoConfigTask", true,application));
        taskMap.put("ShopeeFrescoSdkConfigTask", new FrescoSdkConfigTask("ShopeeFrescoSdkConfigTask", true,application));
        taskMap.put("ShopeeOkHttpClientConfigTask", new OkHttpClientTask("ShopeeOkHttpClientConfigTask", true,application));
        taskMap.put("ShopeeLeegoConfigTask", new NativeHomeFeatureTask("ShopeeLeegoConfigTask", false,application));
        taskMap.put("ShopeeReactMakerListenerTask", new ReactPushEnableTask("ShopeeReactMakerListenerTask", false,application));
        taskMap.put("ShopeeRouterConfigTask", new ToolsInitTask("ShopeeRouterConfigTask", true,application));
        taskMap.put("ShopeeSdkConfigDependOnRouterTask", new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true,application));
        taskMap.put("ShopeeLightInitTask", new TrackingAndMediaInitTask("ShopeeLightInitTask", false,application));
        taskMap.put("ShopeeInternalConfigTask", new ApplicationContextInitTask("ShopeeInternalConfigTask", false,application));
        taskMap.put("RegisterUserComponentLifecycle", new LifecycleCallbacksTask("RegisterUserComponentLifecycle", false,application));
        taskMap.put("ShopeeNetworkClientTask", new ConnectivityReceiverTask("ShopeeNetworkClientTask", false,application));
        taskMap.put("ShopeeWebPopupViewTask", new WebPopupUserAgentTask("ShopeeWebPopupViewTask", false,application));
        taskMap.put("ShopeeCommonBaseLibInitTask", new RouteRegistrationTask("ShopeeCommonBaseLibInitTask",false,application));
        taskMap.put("ShopeeUserPluginLibInitTask",  new AccountStoreRouteTask("ShopeeUserPluginLibInitTask",false,application));
        taskMap.put("ShopeeChatPluginLibInitTask", new UnreadCountRouteTask("ShopeeChatPluginLibInitTask",false,application));
        taskMap.put("ShopeeUserChangeTask", new UserChangedTask("ShopeeUserChangeTask", false,application));
        taskMap.put("ShopeeUserComponentTask", new TrackerCookieTask("ShopeeUserComponentTask", false,application));
        taskMap.put("ShopeeDevUserComponentConfigTask", new AnalyticsInitTask("ShopeeDevUserComponentConfigTask", false,application));
        taskMap.put("ShopeeHeavyObjectTask", new HeavyObjectTask("ShopeeHeavyObjectTask", true,application));
        taskMap.put("ShopeeHmsModuleTask", new HmsPushInitTask("ShopeeHmsModuleTask", false,application));
        taskMap.put("ShopeeForbiddenZoneModuleTask", new ForbiddenZoneModuleTask("ShopeeForbiddenZoneModuleTask", false,application));
    }

}
