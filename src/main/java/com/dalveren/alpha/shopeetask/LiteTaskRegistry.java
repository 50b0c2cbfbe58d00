/*
 * Sets up one launch. prepareTasks runs from the constructor and puts 31 tasks into taskMap, each
 * under the string key it also receives as its name. launch declares those keys in a graph, orders
 * them, builds the graph and hands it to a new LaunchSession. The tasks reach the graph executor
 * only through a TaskMapHolder wrapping taskMap, and each name passed to addTask or setAfter is
 * one of those keys. MainTaskRegistry uses the same keys and task classes; this one differs in the
 * graph edges and in which tasks get the boolean set to true.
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

public class LiteTaskRegistry implements LaunchHook {

    /**
     * Passed to every task and to LaunchSession.create.
     */
    public ShopeeApplication application;
    /**
     * Task by key; filled by prepareTasks, where put replaces any task already under a key, and
     * read at launch through TaskMapHolder.
     */
    public HashMap<String, LaunchTask> taskMap;

    public LiteTaskRegistry(ShopeeApplication application) {
        this.application = application;
        taskMap = new HashMap<>();
        // Called inside the constructor, so taskMap is full before launch can be called on the new
        // object.
        prepareTasks();
    }

    @Override
    public void launch(LaunchListener listener) {
        // The builder below handles only names; the task objects reach the executor through this
        // holder over taskMap.
        TaskMapHolder taskMapProvider = new TaskMapHolder(taskMap);
        // Same project name string as in MainTaskRegistry.
        TaskGraphBuilder builder = new TaskGraphBuilder("Shopee_Launch_Project", new TaskGraphExecutor(taskMapProvider));

        // Each addTask names a task, and the setAfter calls after it, up to the next addTask, name
        // the tasks it is set after; the first task has none. From here one chain runs
        // ShopeeSdkConfigTask, ShopeeClientConfigTask, ShopeeLaterAppConfigTask,
        // ShopeeWebviewConfigTask, ShopeeNetworkProviderConfigTask, ShopeeBuildComponentTask and
        // ShopeeDataStoreTask.
        builder.addTask("ShopeeSdkConfigTask");
        builder.addTask("ShopeeClientConfigTask");
        builder.setAfter("ShopeeSdkConfigTask");
        builder.addTask("ShopeeLaterAppConfigTask");
        builder.setAfter("ShopeeClientConfigTask");
        builder.addTask("ShopeeWebviewConfigTask");
        builder.setAfter("ShopeeLaterAppConfigTask");
        builder.addTask("ShopeeNetworkProviderConfigTask");
        builder.setAfter("ShopeeWebviewConfigTask");
        builder.addTask("ShopeeBuildComponentTask");
        builder.setAfter("ShopeeNetworkProviderConfigTask");
        builder.addTask("ShopeeDataStoreTask");
        builder.setAfter("ShopeeBuildComponentTask");
        // ShopeeAppConfig, ShopeeApmConfigTask and, further down, ShopeeOkHttpClientConfigTask are
        // each set after ShopeeDataStoreTask, so all three branch from the same point.
        builder.addTask("ShopeeAppConfig");
        builder.setAfter("ShopeeDataStoreTask");
        builder.addTask("ShopeeApmConfigTask");
        builder.setAfter("ShopeeDataStoreTask");
        // Second branch from ShopeeBuildComponentTask, beside ShopeeDataStoreTask: image loader,
        // then Picasso config, then Fresco SDK config, each set after the one before.
        builder.addTask("ShopeeImageLoaderTask");
        builder.setAfter("ShopeeBuildComponentTask");
        builder.addTask("ShopeePicassoConfigTask");
        builder.setAfter("ShopeeImageLoaderTask");
        builder.addTask("ShopeeFrescoSdkConfigTask");
        builder.setAfter("ShopeePicassoConfigTask");
        // Starts a third chain from ShopeeDataStoreTask: OkHttp client config, then Leego config,
        // then React maker listener.
        builder.addTask("ShopeeOkHttpClientConfigTask");
        builder.setAfter("ShopeeDataStoreTask");
        builder.addTask("ShopeeLeegoConfigTask");
        builder.setAfter("ShopeeOkHttpClientConfigTask");
        builder.addTask("ShopeeReactMakerListenerTask");
        builder.setAfter("ShopeeLeegoConfigTask");
        // From ShopeeAppConfig runs a chain of seven: ShopeeRouterConfigTask,
        // ShopeeSdkConfigDependOnRouterTask, ShopeeLightInitTask, ShopeeInternalConfigTask,
        // RegisterUserComponentLifecycle, ShopeeNetworkClientTask and ShopeeWebPopupViewTask.
        builder.addTask("ShopeeRouterConfigTask");
        builder.setAfter("ShopeeAppConfig");
        builder.addTask("ShopeeSdkConfigDependOnRouterTask");
        builder.setAfter("ShopeeRouterConfigTask");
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
        // A second branch from ShopeeAppConfig. Its setAfter comes after the blank line but still
        // belongs to this task, since no addTask lies between them.
        builder.addTask("ShopeeCommonBaseLibInitTask");

        builder.setAfter("ShopeeAppConfig");
        // This chain runs ShopeeCommonBaseLibInitTask, ShopeeUserPluginLibInitTask,
        // ShopeeChatPluginLibInitTask, then ShopeeUserChangeTask, each after the previous.
        // MainTaskRegistry instead sets the two plugin tasks side by side.
        builder.addTask("ShopeeUserPluginLibInitTask");
        builder.setAfter("ShopeeCommonBaseLibInitTask");
        builder.addTask("ShopeeChatPluginLibInitTask");
        builder.setAfter("ShopeeUserPluginLibInitTask");
        builder.addTask("ShopeeUserChangeTask");
        builder.setAfter("ShopeeChatPluginLibInitTask");
        // ShopeeUserComponentTask and ShopeeDevUserComponentConfigTask are both set after
        // ShopeeUserChangeTask, and not after each other.
        builder.addTask("ShopeeUserComponentTask");
        builder.setAfter("ShopeeUserChangeTask");
        builder.addTask("ShopeeDevUserComponentConfigTask");
        builder.setAfter("ShopeeUserChangeTask");
        // ShopeeHeavyObjectTask is set after ShopeeHmsModuleTask, whose addTask comes on the next
        // line; nothing else in the graph is set after ShopeeHeavyObjectTask.
        builder.addTask("ShopeeHeavyObjectTask");
        builder.setAfter("ShopeeHmsModuleTask");
        builder.addTask("ShopeeHmsModuleTask");

        // These five setAfter calls belong to ShopeeHmsModuleTask, the last task added. They join
        // the ends of branches that start at ShopeeDataStoreTask, ShopeeBuildComponentTask and
        // ShopeeUserChangeTask, plus the end of the chain from ShopeeAppConfig.
        builder.setAfter("ShopeeWebPopupViewTask");
        builder.setAfter("ShopeeDevUserComponentConfigTask");
        builder.setAfter("ShopeeReactMakerListenerTask");
        builder.setAfter("ShopeeFrescoSdkConfigTask");
        builder.setAfter("ShopeeApmConfigTask");
        // ShopeeForbiddenZoneModuleTask is set after three tasks, and nothing is set after it. Its
        // ShopeeSdkConfigDependOnRouterTask edge is also reached through the chain that ends in
        // ShopeeWebPopupViewTask.
        builder.addTask("ShopeeForbiddenZoneModuleTask");
        builder.setAfter("ShopeeWebPopupViewTask");
        builder.setAfter("ShopeeSdkConfigDependOnRouterTask");
        builder.setAfter("ShopeeApmConfigTask");
        // Built only after every task and edge above has been declared.
        TaskGraph graph = builder.build();
        // A new session for each launch call, given the listener and the application.
        LaunchSession launchSession = LaunchSession.create(listener, application);
        // Only these two names go to the session before start; MainTaskRegistry passes these two
        // and four more.
        launchSession.addTask("ShopeeHmsModuleTask");
        launchSession.addTask("ShopeeForbiddenZoneModuleTask");
        launchSession.start(graph);
    }

    @Override
    public void prepareTasks() {
        // Each task receives its own map key as its name, along with the same application. Here
        // the boolean is true for seven keys: image loader, Picasso, Fresco SDK, OkHttp client,
        // ShopeeRouterConfigTask, ShopeeSdkConfigDependOnRouterTask and ShopeeHeavyObjectTask; all
        // others get false.
        taskMap.put("ShopeeSdkConfigTask", new SoLoaderInitTask("ShopeeSdkConfigTask",false, application));
        taskMap.put("ShopeeClientConfigTask",new UserStateTask("ShopeeClientConfigTask", false, application));
        taskMap.put("ShopeeLaterAppConfigTask",new DelegatedInitTask("ShopeeLaterAppConfigTask", false,application));
        taskMap.put("ShopeeWebviewConfigTask",new WebViewDataSuffixTask("ShopeeWebviewConfigTask", false,application) );
        taskMap.put("ShopeeNetworkProviderConfigTask", new CookieSyncTask("ShopeeNetworkProviderConfigTask", false, application));
        taskMap.put("ShopeeBuildComponentTask",new BuildComponentsTask("ShopeeBuildComponentTask", false,application));
        taskMap.put("ShopeeDataStoreTask", new DataStoreInitTask("ShopeeDataStoreTask", false, application));
        taskMap.put("ShopeeAppConfig", new AppConfigTask("ShopeeAppConfig", false,application));
        taskMap.put("ShopeeApmConfigTask", new ApmInitTask("ShopeeApmConfigTask", false,application));
        // From here four keys in a row are flagged true, while MainTaskRegistry passes false for
        // all four.
        taskMap.put("ShopeeImageLoaderTask", new GlideInitTask("ShopeeImageLoaderTask", true, application));
        taskMap.put("ShopeePicassoConfigTask", new PicassoShutdownTask("ShopeePicassoConfigTask", true,application));
        taskMap.put("ShopeeFrescoSdkConfigTask", new FrescoInitTask("ShopeeFrescoSdkConfigTask", true,application));
        taskMap.put("ShopeeOkHttpClientConfigTask", new OkHttpClientTask("ShopeeOkHttpClientConfigTask", true,application));
        taskMap.put("ShopeeLeegoConfigTask", new NativeHomeFeatureTask("ShopeeLeegoConfigTask", false,application));
        taskMap.put("ShopeeReactMakerListenerTask", new ReactPushEnableTask("ShopeeReactMakerListenerTask", false,application));
        // Flagged true in both registries, as are the next key and ShopeeHeavyObjectTask.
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
        taskMap.put("ShopeeHeavyObjectTask", new HomeWarmUpTask("ShopeeHeavyObjectTask", true,application));
        // HMS push: the task hands the push handler to the HmsModule when one is registered (none
        // is without Huawei Mobile Services).
        taskMap.put("ShopeeHmsModuleTask", new HmsPushInitTask("ShopeeHmsModuleTask", false,application));
        taskMap.put("ShopeeForbiddenZoneModuleTask", new EmptyAppTask("ShopeeForbiddenZoneModuleTask", false,application));
    }

}
