/*
 * Holds a reference to the task map so it can be handed to a TaskGraphExecutor.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchTask;

import java.util.HashMap;

public class TaskMapHolder {

  public TaskMapHolder(
    HashMap<String, LaunchTask> taskMap) {
    this.taskMap = taskMap;
  }

  public HashMap<String, LaunchTask> taskMap;
}
