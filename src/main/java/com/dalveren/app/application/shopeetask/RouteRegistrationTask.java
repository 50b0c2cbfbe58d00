/*
 * Registers three services on the ServiceRouter and subscribes the nickname updater to
 * nickname-change events. CommonActivityCallbacks is supplied by LegacyDialogHost's constructor
 * under CacheMode.NO. IntentRouteHandler and RouteHandler are singleton services built by
 * AppIntentRouteHandler and LoginRedirectInterceptor.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.apprl.routes.base.AppIntentRouteHandler;
import com.dalveren.app.apprl.routes.base.LoginRedirectInterceptor;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.legacydelegate.LegacyDialogHost;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.NicknameUpdater;
import com.dalveren.commonbase.CommonActivityCallbacks;
import com.dalveren.commonbase.apprl.routes.base.IntentRouteHandler;
import com.dalveren.commonbase.apprl.routes.base.RouteHandler;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.CacheMode;
import com.dalveren.core.servicerouter.data.ServiceConfig;

import java.util.Objects;

public class RouteRegistrationTask extends BaseAppTask {

	public RouteRegistrationTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

  @Override
  public void execute(String context) {
    ServiceRouter router = ServiceRouter.INSTANCE;
    ServiceConfig activityCallbacksConfig =
        new ServiceConfig(CommonActivityCallbacks.class, CacheMode.NO);
    router.register(activityCallbacksConfig, LegacyDialogHost::new);

    router.registerSingletonService(IntentRouteHandler.class, AppIntentRouteHandler::new);

    router.registerSingletonService(RouteHandler.class, LoginRedirectInterceptor::new);

    // getValue forces the lazy bus to be created. If that yields null, requireNonNull stops the
    // task with a NullPointerException before any listener is registered.
    EventBus eventBus = (EventBus) NicknameUpdater.eventBus.getValue();
    EventHandler nicknameListener = NicknameUpdater.nicknameEventListener;
    Objects.requireNonNull(eventBus);
    // Registration goes through the static appkit EventBus on its network bus, keyed by the event
    // name.
    com.ixtefen.android.appkit.eventbus.EventBus.register(
        "USER_CHANGE_NICKNAME_SUCCESS",
        nicknameListener,
        com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
  }
}
