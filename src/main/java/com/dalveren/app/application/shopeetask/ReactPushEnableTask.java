/*
 * Turns on the static ReactPushConfig.enabled flag for the process; the task does nothing else.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.reactpush.ReactPushConfig;
import com.dalveren.app.application.ShopeeApplication;

public class ReactPushEnableTask extends BaseAppTask {

	public ReactPushEnableTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		ReactPushConfig.enabled = true;
	}
}
