/*
 * Launch contract: prepareTasks builds the tasks, and launch starts them with a listener.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchController.LaunchListener;

/**
 * 启动钩子，
 */
public interface LaunchHook {

    void prepareTasks();

    void launch(LaunchListener listener);
}
