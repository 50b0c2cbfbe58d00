package com.dalveren.alpha.alphastart;

import android.app.Application;

import com.dalveren.alpha.alphastart.task.LaunchController;
import com.dalveren.alpha.alphastart.task.LaunchController.LaunchListener;
import com.dalveren.alpha.alphastart.task.project.TaskGraph;

/**
 * One launch of the app: the tasks named here close the session, and its report goes to the
 * listener once they have finished.
 */
public class LaunchSession {

    public final LaunchController controller;

    private LaunchSession(LaunchListener listener, Application application) {
        controller = new LaunchController(listener, application);
    }

    public static LaunchSession create(LaunchListener listener, Application application) {
        return new LaunchSession(listener, application);
    }

    public LaunchSession addTask(String name) {
        controller.sessionTasks.add(name);
        return this;
    }

    public void start(TaskGraph graph) {
        for (String name : controller.sessionTasks) {
            if (!graph.dependencies.containsKey(name)) {
                throw new IllegalStateException("session task " + name + " is not in " + graph.name);
            }
        }
        controller.start(graph);
    }
}
