/*
 * Builds a LocalFileModule rooted at the application's private "log" directory, taken from the
 * injected application provider.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.addon.file.impl.LocalFileModule;

import java.util.Objects;

import javax.inject.Provider;

public final class FileLogAddonFactory implements Provider {
  public final AppComponent component;

  public final Provider<ShopeeApplication> appProvider;

  public FileLogAddonFactory(AppComponent component,
      Provider<ShopeeApplication> appProvider) {
    this.component = component;
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    ShopeeApplication shopeeApplication = appProvider.get();
    Objects.requireNonNull(appComponent);
    // Context.getDir creates the directory if it is absent, so the module receives the path of an
    // existing folder.
    return new LocalFileModule(shopeeApplication
            .getDir("log", Context.MODE_PRIVATE)
            .getPath());
  }
}
