/*
 * Builds a ThemeStore over the private SharedPreferences file "theme_config_store". Android keeps
 * one preferences object per name, so every store built here shares the same data.
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.store.theme.ThemeStore;

import javax.inject.Provider;

public final class ThemeStoreFactory implements Provider {
  public final AppComponent component;

  public ThemeStoreFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    SharedPreferences sharedPreferences = appComponent.application.getSharedPreferences("theme_config_store", Context.MODE_PRIVATE);
    return new ThemeStore(sharedPreferences);
  }
}
