package com.dalveren.app.application;

import com.dalveren.addon.share.ShareModuleBase;
import com.dalveren.app.react.modules.ui.share.ShareProviderImpl;

import java.util.Objects;

import javax.inject.Provider;

/** The share add-on's base: the share bridges are given the app's share provider. */
public final class AppComponent_ProvideShareModuleBaseFactory implements Provider<ShareModuleBase> {
  public final AppComponent component;

  public AppComponent_ProvideShareModuleBaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ShareModuleBase get() {
    Objects.requireNonNull(component);
    return new ShareModuleBase(new ShareProviderImpl()) {
    };
  }
}
