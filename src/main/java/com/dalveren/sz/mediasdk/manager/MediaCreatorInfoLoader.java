/*
 * Runs a chain of load tasks, each task id selecting one of three abstract loaders that subclasses
 * implement. start and startTasks walk the array in order. A non-sync task is cleared from the
 * array and launched at once, while the first sync task is launched and stops the walk, staying in
 * the array so a later pass can resume from it. The array, the current task and its index are
 * fields shared with the built-in callback, whose retry clears the slot at the stored taskIndex
 * and restarts the walk with the given request id.
 */
package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public abstract class MediaCreatorInfoLoader {

  public LoadTask[] tasks;
  public LoadTask currentTask;
  public int taskIndex;

  public void start(LoadTask... tasks) {
    // A null array returns at once; an empty array passes the guard below, is stored, and the loop
    // does nothing.
    if (tasks == null) {
      return;
    }
    final int length = tasks.length;
    // The last task never blocks the chain
    if (length > 0 && tasks[length - 1] != null) {
      // This changes the caller's LoadTask object itself, so the flag stays cleared if the same
      // task is used again.
      tasks[length - 1].isSync = false;
    }
    this.tasks = tasks;
    for (int i = 0; i < length; i++) {
      if (tasks[i] != null) {
        currentTask = tasks[i];
        taskIndex = i;
        // Example: for [A async, B sync, C sync], A is cleared and run, then B runs and the walk
        // stops with taskIndex 1; C waits for a restart.
        if (tasks[i].isSync) {
          FeatureToggle2.logInfo("SSZMediaCreatorInfoLoader", "Sync task");
          runTask(currentTask.taskId, currentTask.callback);
          break;
        } else {
          FeatureToggle2.logInfo("SSZMediaCreatorInfoLoader", "Async Task");
          // Clearing the slot before running means a restart over the same array skips this task.
          tasks[i] = null;
          runTask(currentTask.taskId, currentTask.callback);
        }
      }
    }
  }

  public void startTasks(String requestId, LoadTask... tasks) {
    // Unlike start, there is no guard here: a null array throws NullPointerException, and an empty
    // one throws ArrayIndexOutOfBoundsException at tasks[length - 1].
    final int length = tasks.length;
    // The last task never blocks the chain
    if (tasks[length - 1] != null) {
      tasks[length - 1].isSync = false;
    }
    this.tasks = tasks;
    for (int i = 0; i < length; i++) {
      if (tasks[i] != null) {
        currentTask = tasks[i];
        taskIndex = i;
        if (tasks[i].isSync) {
          FeatureToggle2.logInfo("SSZMediaCreatorInfoLoader", "Sync task");
          runTaskWithId(requestId, currentTask.taskId, currentTask.callback);
          break;
        } else {
          FeatureToggle2.logInfo("SSZMediaCreatorInfoLoader", "Async Task");
          tasks[i] = null;
          runTaskWithId(requestId, currentTask.taskId, currentTask.callback);
        }
      }
    }
  }

  /**
   * Ids are matched exactly; any other id is only logged, nothing runs and the callback is never
   * called. This variant always passes a null request id.
   */
  public final void runTask(int taskId, TaskCallback callback) {
    FeatureToggle2.logInfo("SSZMediaCreatorInfoLoader", "TaskID: " + taskId);
    switch (taskId) {
      case 1000:
        loadCreatorInfo(null, callback);
        break;
      case 1001:
        loadMusicInfo(null, callback);
        break;
      case 10002:
        loadTemplateInfo(null, callback);
        break;
    }
  }

  public final void runTaskWithId(String requestId, int taskId, TaskCallback callback) {
    FeatureToggle2.logInfo("SSZMediaCreatorInfoLoader", "TaskID: " + taskId);
    switch (taskId) {
      case 1000:
        loadCreatorInfo(requestId, callback);
        break;
      case 1001:
        loadMusicInfo(requestId, callback);
        break;
      case 10002:
        loadTemplateInfo(requestId, callback);
        break;
    }
  }

  public abstract void loadCreatorInfo(String requestId, MediaCreatorInfoLoader.TaskCallback callback);

  public abstract void loadMusicInfo(String requestId, MediaCreatorInfoLoader.TaskCallback callback);

  public abstract void loadTemplateInfo(String requestId, MediaCreatorInfoLoader.TaskCallback callback);

  /**
   * Success and failure are handed to CallbackDispatcher, with this callback object itself as the
   * first argument.
   */
  public TaskCallback callback = new TaskCallback() {
    @Override
    public void onSuccess(Object result) {
      CallbackDispatcher.notifySuccess(this, result);
    }

    @Override
    public void onFailure(Object error) {
      CallbackDispatcher.notifyFailure(this, error);
    }

    @Override
    public void retry(String requestId, LoadTask... tasks) {
      // Drop the current task and continue with the remaining ones
      if (taskIndex >= tasks.length) {
        return;
      }
      tasks[taskIndex] = null;
      startTasks(requestId, tasks);
    }
  };

  public interface TaskCallback {

    void onSuccess(Object result);

    void onFailure(Object error);

    void retry(String requestId, LoadTask... tasks);
  }

  /**
   * isSync is left mutable because start and startTasks clear it on the last task.
   */
  public static class LoadTask {

    public LoadTask(int taskId, MediaCreatorInfoLoader.TaskCallback callback, boolean isSync) {
      this.taskId = taskId;
      this.callback = callback;
      this.isSync = isSync;
    }

    public boolean isSync;
    public int taskId;
    public MediaCreatorInfoLoader.TaskCallback callback;
  }
}
