/*
 * Registers UnreadCountSource with the ServiceRouter under CacheMode.NO. The supplier is
 * AppComponentSupplier, which reads the unread count source from the application's user component
 * on each invoke.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.CacheMode;
import com.dalveren.core.servicerouter.data.ServiceConfig;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource;

public class UnreadCountRouteTask extends BaseAppTask {

	public UnreadCountRouteTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		ServiceRouter router = ServiceRouter.INSTANCE;
		ServiceConfig unreadCountConfig = new ServiceConfig(UnreadCountSource.class, CacheMode.NO);
		// Lookups therefore need appUserComponent to be set, which BuildComponentsTask does.
		router.register(unreadCountConfig, AppComponentSupplier.INSTANCE);
	}
}
