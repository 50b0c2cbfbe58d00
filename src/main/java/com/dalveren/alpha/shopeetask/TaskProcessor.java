/*
 * Picks a LaunchHook by process name, has it prepare its tasks, and runs its launch while the
 * static running flag is set. An unknown name throws before any hook exists.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchController.LaunchListener;
import com.dalveren.app.application.ShopeeApplication;

public class TaskProcessor {
  public ShopeeApplication application;
  public LaunchHook process;
  public static boolean running = false;

  public TaskProcessor(ShopeeApplication application, String taskProcessName) {
    this.application = application;
    // Lowercased first, so "MAIN" or "Other" also match, and a null name throws
    // NullPointerException here.
    switch (taskProcessName.toLowerCase()) {
      case "other":
        process = new LaunchTaskRegistrar(application);
        break;
      case "main":
        process = new MainTaskRegistry(application);
        break;
      case "main_v1":
        process = new LiteTaskRegistry(application);
        break;
      default:
        throw new IllegalArgumentException("your process config is wrong");
    }
    process.prepareTasks();
  }

  public void launch(LaunchListener launchListener) {
    running = true;
    process.launch(launchListener);
    running = false;
  }
}
