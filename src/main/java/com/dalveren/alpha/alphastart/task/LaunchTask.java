package com.dalveren.alpha.alphastart.task;

/**
 * One step of the launch. The name is its node in the task graph; an async task runs on a pool
 * thread, the others on the thread that starts the launch.
 */
public abstract class LaunchTask {

    public final String name;
    public final boolean asyncExecute;

    public LaunchTask(String name, boolean asyncExecute) {
        this.name = name;
        this.asyncExecute = asyncExecute;
    }

    public String getName() {
        return name;
    }

    public boolean isAsyncExecute() {
        return asyncExecute;
    }

    /**
     * Does the task's work; called once per launch with the task's name.
     */
    public abstract void execute(String name);
}
