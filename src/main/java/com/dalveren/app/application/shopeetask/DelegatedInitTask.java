/*
 * Initializes the StorageUtils storage scope with the application; all of the work is in that one
 * call.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.StorageUtils;

public class DelegatedInitTask extends BaseAppTask {

	public DelegatedInitTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		StorageUtils.initStorageScope(app);
	}
}
