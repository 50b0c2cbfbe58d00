/*
 * Builds a Navigator2 from the global route registry and the HomeActivity_ class, and adds the
 * dynamic feature manager as an interceptor. It then registers the navigator with the service
 * router, wrapped in a NavigatorLoader, before returning it.
 */
package com.dalveren.app.application;

import com.dalveren.app.plugin.DynamicFeatureManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.NavigatorImpl;
import com.dalveren.navigator.routing.RouteRegistry;

import java.util.Objects;

import javax.inject.Provider;

public final class HomeNavigatorFactory implements Provider {
  public final AppComponent component;

  public HomeNavigatorFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    Navigator2 navigator = Navigator2.create(RouteRegistry.instance, HomeActivity_.class);
    // The interceptor list is reached through a cast to NavigatorImpl, so this line throws
    // ClassCastException if Navigator2.create returns another type.
    DynamicFeatureManager dynamicFeatureManager = DynamicFeatureManager.INSTANCE;
    ((NavigatorImpl) navigator).interceptors.add(dynamicFeatureManager);
    BaseContext baseContext = ShopeeApplication.getInstance().shopeeContext;
    ServiceRouter.INSTANCE.registerSingleton(baseContext, Navigator2.class, new NavigatorLoader(navigator));
    return navigator;
  }
}
