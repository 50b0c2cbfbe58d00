/*
 * Initializes React Native's SoLoader with the application inside a performance trace named for
 * this step; libraries loaded through SoLoader need this call first.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.soloader.SoLoader;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.performance.PerformanceTrace;

public class SoLoaderInitTask extends BaseAppTask {

	public SoLoaderInitTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		PerformanceTrace.Builder trackerBuilder = PerformanceTrace.builder("appl_oncreate_soloader_init");
		trackerBuilder.enabled = true;
		PerformanceTrace tracker = trackerBuilder.build();
		SoLoader.init(app, false);
		tracker.finish();
	}
}
