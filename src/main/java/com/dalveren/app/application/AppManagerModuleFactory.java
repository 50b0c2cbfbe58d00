/*
 * Creates an AppManagerModule, registers it with the service router as the ApplicationAddon
 * singleton wrapped in an ApplicationAddonLoader, and then returns the module itself.
 */
package com.dalveren.app.application;

import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.app.react.modules.app.appmanager.AppManagerModule;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

public final class AppManagerModuleFactory implements Provider {
  public final AppComponent component;

  public AppManagerModuleFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    AppManagerModule appManagerModule = new AppManagerModule();
    BaseContext baseContext = ShopeeApplication.getInstance().shopeeContext;
    // Registration uses the global application's context, not the component. The router entry and
    // the returned object wrap the same module instance.
    ServiceRouter.INSTANCE.registerSingleton(baseContext, ApplicationAddon.class, new ApplicationAddonLoader(appManagerModule));
    return appManagerModule;
  }
}
