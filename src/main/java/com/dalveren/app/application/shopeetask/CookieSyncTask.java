/*
 * Creates the process-wide CookieSyncManager for the application. It then stores a new
 * AppServiceHolder, holding an AppServiceImpl, in the application's serviceHolder field, replacing
 * any earlier holder.
 */
package com.dalveren.app.application.shopeetask;

import android.webkit.CookieSyncManager;

import com.dalveren.app.application.AppServiceHolder;
import com.dalveren.app.application.AppServiceImpl;
import com.dalveren.app.application.ShopeeApplication;

public class CookieSyncTask extends BaseAppTask {

	public CookieSyncTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		CookieSyncManager.createInstance(app);
		ShopeeApplication app2 = app;
		AppServiceHolder serviceHolder = new AppServiceHolder();
		serviceHolder.appService = new AppServiceImpl();
		app2.serviceHolder = serviceHolder;
	}
}
