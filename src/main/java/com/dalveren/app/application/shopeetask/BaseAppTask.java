/*
 * Base for the startup tasks: it passes the name and async flag to LaunchTask and keeps the
 * application for the subclasses' execute methods.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.app.application.ShopeeApplication;

public abstract class BaseAppTask extends LaunchTask {

	public ShopeeApplication app;

	public BaseAppTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute);
		this.app = app;
	}
}
