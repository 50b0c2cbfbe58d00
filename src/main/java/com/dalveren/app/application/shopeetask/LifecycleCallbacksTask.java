/*
 * Registers four activity lifecycle callbacks on the application: page-view tracking, the auto
 * tracker, the UI base from the application component, and the app's own callbacks.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.AppLifecycleCallbacks;
import com.dalveren.app.tracking.activity.ActivityPageViewTracker;
import com.dalveren.autotracker.callbacks.AutoTrackerLifecycleCallbacks;

public class LifecycleCallbacksTask extends BaseAppTask {

	public LifecycleCallbacksTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		// app.appComponent is set by BuildComponentsTask, so that task must have run first.
		ApplicationComponent appComponent = app.appComponent;

		// The framework calls lifecycle callbacks in registration order, so this tracker sees each
		// activity event first.
		app.registerActivityLifecycleCallbacks(new ActivityPageViewTracker());

		app.registerActivityLifecycleCallbacks(new AutoTrackerLifecycleCallbacks());
		app.registerActivityLifecycleCallbacks(appComponent.getUiBase());

		app.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());

	}
}
