/*
 * Registers AccountStore with the ServiceRouter under CacheMode.NO. The supplier is
 * AppServiceSupplier, which reads the account store from the application's user component when it
 * is invoked.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.CacheMode;
import com.dalveren.core.servicerouter.data.ServiceConfig;
import com.dalveren.plugins.accountfacade.store.AccountStore;

public class AccountStoreRouteTask extends BaseAppTask {

	public AccountStoreRouteTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		ServiceRouter router = ServiceRouter.INSTANCE;
		ServiceConfig unreadCountConfig = new ServiceConfig(AccountStore.class, CacheMode.NO);
		// Lookups need appUserComponent to be set on the application, which BuildComponentsTask
		// does.
		router.register(unreadCountConfig, AppServiceSupplier.INSTANCE);
	}
}
