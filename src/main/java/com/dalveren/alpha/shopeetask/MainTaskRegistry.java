/*
 * Follows the same steps as LiteTaskRegistry. prepareTasks runs from the constructor and fills
 * taskMap with the same 31 keys and task classes; launch then declares them in a graph, builds it
 * and starts it in a new LaunchSession. The differences lie in the edges and flags. Here
 * ShopeeDataStoreTask comes before ShopeeBuildComponentTask, and ShopeeAppConfig is set after both
 * ShopeeUserComponentTask and the webview task. The router and heavy-object tasks are set after
 * ShopeeAppConfig and ShopeeUserChangeTask, only four tasks get the boolean true, and the session
 * is given six names instead of two.
 */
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
import com.dalveren.app.application.shopeetask.EmptyAppTask;
import com.dalveren.app.application.shopeetask.HmsPushInitTask;
import com.dalveren.app.application.shopeetask.FrescoInitTask;
import com.dalveren.app.application.shopeetask.HomeWarmUpTask;
import com.dalveren.app.application.shopeetask.GlideInitTask;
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

public class MainTaskRegistry implements LaunchHook {

    /**
     * Passed to every task and to LaunchSession.create.
     */
    public ShopeeApplication application;
    /**
     * Task by key, filled by prepareTasks and read at launch through TaskMapHolder.
     */
    public HashMap<String, LaunchTask> taskMap;

    public MainTaskRegistry(ShopeeApplication application) {
        this.application = application;
        taskMap = new HashMap<>();
        // Runs in the constructor, so taskMap is full before launch can be called.
        prepareTasks();
    }

    @Override
    public void launch(LaunchListener listener) {
        // The task objects reach the executor only through this holder; the builder below deals in
        // names.
        TaskMapHolder taskMapProvider = new TaskMapHolder(taskMap);
        // Same project name as in LiteTaskRegistry.
        TaskGraphBuilder builder = new TaskGraphBuilder("Shopee_Launch_Project", new TaskGraphExecutor(taskMapProvider));

        // As in LiteTaskRegistry, each setAfter belongs to the nearest addTask above it. The main
        // chain here runs ShopeeSdkConfigTask, ShopeeClientConfigTask,
        // ShopeeNetworkProviderConfigTask, ShopeeImageLoaderTask, ShopeeDataStoreTask,
        // ShopeeBuildComponentTask, ShopeePicassoConfigTask, ShopeeUserChangeTask and
        // ShopeeUserComponentTask.
        builder.addTask("ShopeeSdkConfigTask");
        builder.addTask("ShopeeClientConfigTask");
        builder.setAfter("ShopeeSdkConfigTask");
        builder.addTask("ShopeeNetworkProviderConfigTask");
        builder.setAfter("ShopeeClientConfigTask");
        builder.addTask("ShopeeImageLoaderTask");
        builder.setAfter("ShopeeNetworkProviderConfigTask");
        // ShopeeDataStoreTask is set after the image loader and before ShopeeBuildComponentTask,
        // the reverse of the order in LiteTaskRegistry.
        builder.addTask("ShopeeDataStoreTask");
        builder.setAfter("ShopeeImageLoaderTask");
        builder.addTask("ShopeeBuildComponentTask");
        builder.setAfter("ShopeeDataStoreTask");
        builder.addTask("ShopeePicassoConfigTask");
        builder.setAfter("ShopeeBuildComponentTask");
        builder.addTask("ShopeeUserChangeTask");
        builder.setAfter("ShopeePicassoConfigTask");
        builder.addTask("ShopeeUserComponentTask");
        builder.setAfter("ShopeeUserChangeTask");
        // Set after ShopeeSdkConfigTask alone, so ShopeeWebviewConfigTask sits off the main chain
        // and rejoins it at ShopeeAppConfig.
        builder.addTask("ShopeeWebviewConfigTask");
        builder.setAfter("ShopeeSdkConfigTask");
        // ShopeeAppConfig has two predecessors, the end of the main chain and the webview task, so
        // it follows both branches.
        builder.addTask("ShopeeAppConfig");
        builder.setAfter("ShopeeUserComponentTask");
        builder.setAfter("ShopeeWebviewConfigTask");
        // Chain from ShopeeAppConfig: later app config, dev user component config, OkHttp client,
        // Leego, React maker listener and Fresco SDK, each after the one before.
        builder.addTask("ShopeeLaterAppConfigTask");
        builder.setAfter("ShopeeAppConfig");
        builder.addTask("ShopeeDevUserComponentConfigTask");
        builder.setAfter("ShopeeLaterAppConfigTask");
        builder.addTask("ShopeeOkHttpClientConfigTask");
        builder.setAfter("ShopeeDevUserComponentConfigTask");
        builder.addTask("ShopeeLeegoConfigTask");
        builder.setAfter("ShopeeOkHttpClientConfigTask");
        builder.addTask("ShopeeReactMakerListenerTask");
        builder.setAfter("ShopeeLeegoConfigTask");
        builder.addTask("ShopeeFrescoSdkConfigTask");
        builder.setAfter("ShopeeReactMakerListenerTask");
        // ShopeeLightInitTask is set after ShopeeSdkConfigDependOnRouterTask, which is added
        // further down. From it runs the chain of internal config, user component lifecycle,
        // network client and web popup view.
        builder.addTask("ShopeeLightInitTask");
        builder.setAfter("ShopeeSdkConfigDependOnRouterTask");
        builder.addTask("ShopeeInternalConfigTask");
        builder.setAfter("ShopeeLightInitTask");
        builder.addTask("RegisterUserComponentLifecycle");
        builder.setAfter("ShopeeInternalConfigTask");
        builder.addTask("ShopeeNetworkClientTask");
        builder.setAfter("RegisterUserComponentLifecycle");
        builder.addTask("ShopeeWebPopupViewTask");
        builder.setAfter("ShopeeNetworkClientTask");

        // ShopeeHeavyObjectTask, ShopeeRouterConfigTask and ShopeeSdkConfigDependOnRouterTask each
        // list ShopeeUserChangeTask and ShopeeAppConfig. Their ShopeeUserChangeTask edge is also
        // reached through ShopeeAppConfig, which sits after ShopeeUserComponentTask on the main
        // chain.
        builder.addTask("ShopeeHeavyObjectTask");
        builder.setAfter("ShopeeUserChangeTask");
        builder.setAfter("ShopeeAppConfig");

        builder.addTask("ShopeeRouterConfigTask");
        builder.setAfter("ShopeeUserChangeTask");
        builder.setAfter("ShopeeAppConfig");

        // Adds ShopeeRouterConfigTask as a third predecessor, so this task, and the light-init
        // chain set after it, also follow the router config.
        builder.addTask("ShopeeSdkConfigDependOnRouterTask");
        builder.setAfter("ShopeeRouterConfigTask");
        builder.setAfter("ShopeeUserChangeTask");
        builder.setAfter("ShopeeAppConfig");

        // Set after ShopeeDevUserComponentConfigTask here, not after ShopeeDataStoreTask as in
        // LiteTaskRegistry.
        builder.addTask("ShopeeApmConfigTask");
        builder.setAfter("ShopeeDevUserComponentConfigTask");



        // ShopeeHmsModuleTask and ShopeeForbiddenZoneModuleTask share the same three predecessors.
        // Unlike LiteTaskRegistry, no task is set after ShopeeHmsModuleTask here.
        builder.addTask("ShopeeHmsModuleTask");
        builder.setAfter("ShopeeWebPopupViewTask");
        builder.setAfter("ShopeeSdkConfigDependOnRouterTask");
        builder.setAfter("ShopeeApmConfigTask");
        builder.addTask("ShopeeForbiddenZoneModuleTask");
        builder.setAfter("ShopeeWebPopupViewTask");
        builder.setAfter("ShopeeSdkConfigDependOnRouterTask");
        builder.setAfter("ShopeeApmConfigTask");

        // ShopeeCommonBaseLibInitTask hangs off ShopeeClientConfigTask, early in the main chain.
        // Both plugin tasks below are set after it side by side rather than chained, and nothing
        // in the graph is set after any of the three.
        builder.addTask("ShopeeCommonBaseLibInitTask");
        builder.setAfter("ShopeeClientConfigTask");

        builder.addTask("ShopeeUserPluginLibInitTask");
        builder.setAfter("ShopeeCommonBaseLibInitTask");

        builder.addTask("ShopeeChatPluginLibInitTask");
        builder.setAfter("ShopeeCommonBaseLibInitTask");

        // Built once all tasks and edges above are declared.
        TaskGraph graph = builder.build();
        // A new session for each launch call.
        LaunchSession launchSession = LaunchSession.create(listener, application);
        // Six names go to the session before start: ShopeeAppConfig, the two module tasks and the
        // three tasks added last to the graph.
        launchSession.addTask("ShopeeAppConfig");
        launchSession.addTask("ShopeeHmsModuleTask");
        launchSession.addTask("ShopeeForbiddenZoneModuleTask");
        launchSession.addTask("ShopeeCommonBaseLibInitTask");
        launchSession.addTask("ShopeeUserPluginLibInitTask");
        launchSession.addTask("ShopeeChatPluginLibInitTask");
        launchSession.start(graph);
    }

    @Override
    public void prepareTasks() {
        // Each task gets its own key as its name, along with the same application. The boolean is
        // true only for ShopeeWebviewConfigTask, ShopeeHeavyObjectTask, ShopeeRouterConfigTask and
        // ShopeeSdkConfigDependOnRouterTask.
        taskMap.put("ShopeeSdkConfigTask", new SoLoaderInitTask("ShopeeSdkConfigTask",false, application));
        taskMap.put("ShopeeClientConfigTask", new UserStateTask("ShopeeClientConfigTask", false, application));
        taskMap.put("ShopeeNetworkProviderConfigTask",new CookieSyncTask("ShopeeNetworkProviderConfigTask", false, application));
        // False here for the image loader, Picasso, OkHttp and Fresco tasks, all of which
        // LiteTaskRegistry flags true.
        taskMap.put("ShopeeImageLoaderTask", new GlideInitTask("ShopeeImageLoaderTask", false, application));
        taskMap.put("ShopeeDataStoreTask", new DataStoreInitTask("ShopeeDataStoreTask", false, application));
        taskMap.put("ShopeeBuildComponentTask",new BuildComponentsTask("ShopeeBuildComponentTask", false,application));
        taskMap.put("ShopeePicassoConfigTask", new PicassoShutdownTask("ShopeePicassoConfigTask", false,application));
        taskMap.put("ShopeeUserChangeTask", new UserChangedTask("ShopeeUserChangeTask", false,application));
        taskMap.put("ShopeeUserComponentTask", new TrackerCookieTask("ShopeeUserComponentTask", false,application));
        // The one key flagged true here but false in LiteTaskRegistry.
        taskMap.put("ShopeeWebviewConfigTask", new WebViewDataSuffixTask("ShopeeWebviewConfigTask", true,application) );
        taskMap.put("ShopeeAppConfig", new AppConfigTask("ShopeeAppConfig", false,application));
        taskMap.put("ShopeeLaterAppConfigTask", new DelegatedInitTask("ShopeeLaterAppConfigTask", false,application));
        taskMap.put("ShopeeDevUserComponentConfigTask", new AnalyticsInitTask("ShopeeDevUserComponentConfigTask", false,application));
        taskMap.put("ShopeeOkHttpClientConfigTask", new OkHttpClientTask("ShopeeOkHttpClientConfigTask", false,application));
        taskMap.put("ShopeeLeegoConfigTask", new NativeHomeFeatureTask("ShopeeLeegoConfigTask", false,application));
        taskMap.put("ShopeeReactMakerListenerTask", new ReactPushEnableTask("ShopeeReactMakerListenerTask", false,application));
        taskMap.put("ShopeeFrescoSdkConfigTask", new FrescoInitTask("ShopeeFrescoSdkConfigTask", false,application));
        taskMap.put("ShopeeLightInitTask", new TrackingAndMediaInitTask("ShopeeLightInitTask", false,application));
        taskMap.put("ShopeeInternalConfigTask", new ApplicationContextInitTask("ShopeeInternalConfigTask", false,application));
        taskMap.put("RegisterUserComponentLifecycle", new LifecycleCallbacksTask("RegisterUserComponentLifecycle", false,application));
        taskMap.put("ShopeeNetworkClientTask", new ConnectivityReceiverTask("ShopeeNetworkClientTask", false,application));
        taskMap.put("ShopeeWebPopupViewTask", new WebPopupUserAgentTask("ShopeeWebPopupViewTask", false,application));
        // These three keys are flagged true in both registries.
        taskMap.put("ShopeeHeavyObjectTask", new HomeWarmUpTask("ShopeeHeavyObjectTask", true,application));
        taskMap.put("ShopeeRouterConfigTask", new ToolsInitTask("ShopeeRouterConfigTask", true,application));
        taskMap.put("ShopeeSdkConfigDependOnRouterTask", new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true,application));
        taskMap.put("ShopeeApmConfigTask", new ApmInitTask("ShopeeApmConfigTask", false,application));
        // HMS push: the task hands the push handler to the HmsModule when one is registered (none
        // is without Huawei Mobile Services).
        taskMap.put("ShopeeHmsModuleTask", new HmsPushInitTask("ShopeeHmsModuleTask", false,application));
        taskMap.put("ShopeeForbiddenZoneModuleTask", new EmptyAppTask("ShopeeForbiddenZoneModuleTask", false,application));
        taskMap.put("ShopeeCommonBaseLibInitTask", new RouteRegistrationTask("ShopeeCommonBaseLibInitTask",false,application));
        taskMap.put("ShopeeUserPluginLibInitTask",  new AccountStoreRouteTask("ShopeeUserPluginLibInitTask",false,application));
        taskMap.put("ShopeeChatPluginLibInitTask", new UnreadCountRouteTask("ShopeeChatPluginLibInitTask",false,application));
    }

}
