/*
 * Registers eleven named launch tasks in a map and, on launch, passes their names in a fixed order
 * to a TaskGraphBuilder, then starts a LaunchSession with the built graph. The constructor fills
 * the map through prepareTasks, so the map is ready before launch reads it. Launch wraps that same
 * map in a TaskMapHolder for the graph's executor. Every string given to the builder and the
 * session is a key that prepareTasks puts, so renaming a key means changing it in both methods.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.LaunchSession;
import com.dalveren.alpha.alphastart.task.LaunchController.LaunchListener;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.project.TaskGraph;
import com.dalveren.alpha.alphastart.task.project.TaskGraph.TaskGraphBuilder;
import com.dalveren.alpha.alphastart.task.project.TaskGraph.TaskGraphExecutor;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.AppConfigTask;
import com.dalveren.app.application.shopeetask.BuildComponentsTask;
import com.dalveren.app.application.shopeetask.CookieSyncTask;
import com.dalveren.app.application.shopeetask.DataStoreInitTask;
import com.dalveren.app.application.shopeetask.PicassoShutdownTask;
import com.dalveren.app.application.shopeetask.RouteRegistrationTask;
import com.dalveren.app.application.shopeetask.SoLoaderInitTask;
import com.dalveren.app.application.shopeetask.TrackerCookieTask;
import com.dalveren.app.application.shopeetask.UserChangedTask;
import com.dalveren.app.application.shopeetask.UserStateTask;
import com.dalveren.app.application.shopeetask.WebViewDataSuffixTask;

import java.util.HashMap;

public class LaunchTaskRegistrar implements LaunchHook {

  public ShopeeApplication application;
  /**
   * Keyed by task name, and each key equals the name string passed to that task's constructor.
   */
  public HashMap<String, LaunchTask> taskMap;

  public LaunchTaskRegistrar(ShopeeApplication application) {
    this.application = application;
    taskMap = new HashMap<>();
    // Runs last in the constructor, so application is already set when each task is built with it.
    prepareTasks();
  }

  @Override
  public void launch(LaunchListener launchListener) {

    TaskMapHolder taskMapHolder = new TaskMapHolder(taskMap);

    // The executor gets the live taskMap through the holder, not a copy of it.
    TaskGraphBuilder taskGraphBuilder = new TaskGraphBuilder("Shopee_Launch_Project",
        new TaskGraphExecutor(taskMapHolder));

    // The builder receives these calls in exactly this order, and every later addTask is followed
    // by at least one setAfter naming a task added earlier, so moving a line changes which names
    // follow which.
    taskGraphBuilder.addTask("ShopeeSdkConfigTask");

    taskGraphBuilder.addTask("ShopeeNetworkProviderConfigTask");

    taskGraphBuilder.setAfter("ShopeeSdkConfigTask");

    taskGraphBuilder.addTask("ShopeeClientConfigTask");

    taskGraphBuilder.setAfter("ShopeeNetworkProviderConfigTask");
    taskGraphBuilder.addTask("ShopeeDataStoreTask");
    taskGraphBuilder.setAfter("ShopeeClientConfigTask");
    taskGraphBuilder.addTask("ShopeeBuildComponentTask");

    taskGraphBuilder.setAfter("ShopeeDataStoreTask");
    taskGraphBuilder.addTask("ShopeePicassoConfigTask");
    taskGraphBuilder.setAfter("ShopeeBuildComponentTask");
    taskGraphBuilder.addTask("ShopeeUserChangeTask");

    taskGraphBuilder.setAfter("ShopeePicassoConfigTask");
    taskGraphBuilder.addTask("ShopeeUserComponentTask");
    taskGraphBuilder.setAfter("ShopeeUserChangeTask");
    taskGraphBuilder.addTask("ShopeeWebviewConfigTask");

    // This names ShopeeBuildComponentTask rather than the task added just before, so this task and
    // ShopeePicassoConfigTask both name it.
    taskGraphBuilder.setAfter("ShopeeBuildComponentTask");

    // Two setAfter calls follow this task, naming ShopeeUserComponentTask and
    // ShopeeWebviewConfigTask.
    taskGraphBuilder.addTask("ShopeeAppConfig");
    taskGraphBuilder.setAfter("ShopeeUserComponentTask");

    taskGraphBuilder.setAfter("ShopeeWebviewConfigTask");

    taskGraphBuilder.addTask("ShopeeCommonBaseLibInitTask");
    taskGraphBuilder.setAfter("ShopeeClientConfigTask");
    TaskGraph taskGraph = taskGraphBuilder.build();

    LaunchSession launchSession = com.dalveren.alpha.alphastart.LaunchSession
        .create(launchListener, application);
    // These two names are the only ones never passed to setAfter.
    launchSession.addTask("ShopeeAppConfig");
    launchSession.addTask("ShopeeCommonBaseLibInitTask");

    launchSession.start(taskGraph);

  }

  /**
   * Keys are fixed strings, so a repeat call, as TaskProcessor makes after construction, replaces
   * each entry with a new instance instead of adding entries.
   */
  @Override
  public void prepareTasks() {
    //Add LaunchTasks here
    taskMap.put("ShopeeSdkConfigTask",
        new SoLoaderInitTask("ShopeeSdkConfigTask", false, application));
    taskMap.put("ShopeeNetworkProviderConfigTask",
        new CookieSyncTask("ShopeeNetworkProviderConfigTask", false, application));
    taskMap.put("ShopeeClientConfigTask",
        new UserStateTask("ShopeeClientConfigTask", false, application));
    taskMap.put("ShopeeDataStoreTask",
        new DataStoreInitTask("ShopeeDataStoreTask", false, application));
    taskMap.put("ShopeeBuildComponentTask",
        new BuildComponentsTask("ShopeeBuildComponentTask", false, application));
    taskMap.put("ShopeePicassoConfigTask",
        new PicassoShutdownTask("ShopeePicassoConfigTask", false, application));
    taskMap.put("ShopeeUserChangeTask",
        new UserChangedTask("ShopeeUserChangeTask", false, application));
    taskMap.put("ShopeeUserComponentTask",
        new TrackerCookieTask("ShopeeUserComponentTask", false, application));
    // Only this entry passes true as the second argument, and every other entry passes false.
    taskMap.put("ShopeeWebviewConfigTask",
        new WebViewDataSuffixTask("ShopeeWebviewConfigTask", true, application));
    taskMap.put("ShopeeAppConfig", new AppConfigTask("ShopeeAppConfig", false, application));
    taskMap.put("ShopeeCommonBaseLibInitTask",
        new RouteRegistrationTask("ShopeeCommonBaseLibInitTask", false, application));
  }
}
