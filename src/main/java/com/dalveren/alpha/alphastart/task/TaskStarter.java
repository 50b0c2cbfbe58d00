/*
 * Runnable that holds a controller, a task name and a JSON object and, when run, passes them to
 * the static LaunchController.addTask.
 */
package com.dalveren.alpha.alphastart.task;

import com.google.gson.JsonObject;

public final class TaskStarter implements Runnable {

    public final LaunchController project;
    public final String name;
    public final JsonObject json;

    public TaskStarter(LaunchController project, String name, JsonObject json) {
        this.project = project;
        this.name = name;
        this.json = json;
    }

    @Override
    public final void run() {
        LaunchController.addTask(project, name, json);
    }
}
