package com.dalveren.app.application;

import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.app.react.modules.app.appmanager.AppManagerModule;

import kotlin.jvm.functions.Function0;

/**
 * Hands ServiceRouter the module AppManagerModuleFactory built, as the provider of the
 * ApplicationAddon singleton (as NavigatorLoader does for the navigator).
 */
public final class ApplicationAddonLoader implements Function0<ApplicationAddon> {
  public final AppManagerModule module;

  public ApplicationAddonLoader(AppManagerModule module) {
    this.module = module;
  }

  @Override
  public ApplicationAddon invoke() {
    return module;
  }
}
