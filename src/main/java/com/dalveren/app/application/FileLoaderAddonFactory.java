/*
 * Supplies the file-loader addon. Each get wraps a new FileLoaderModule in a new
 * FileLoaderAddonImpl, so results never share a module, and a null component throws
 * NullPointerException first.
 */
package com.dalveren.app.application;

import com.dalveren.app.react.modules.app.fileloader.FileLoaderModule;

import java.util.Objects;

import javax.inject.Provider;

public final class FileLoaderAddonFactory implements Provider {
  public final AppComponent component;

  public FileLoaderAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new com.dalveren.addon.fileloader.impl.FileLoaderAddonImpl(new FileLoaderModule());
  }
}
