/*
 * Builds an AttributionStore over the private SharedPreferences file named "AppsFlyer".
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.react.modules.app.data.AttributionStore;

import javax.inject.Provider;

public final class AppsFlyerStoreFactory implements Provider {
  public final AppComponent component;

  public AppsFlyerStoreFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    // Android returns the same SharedPreferences object for a given name within the process, so
    // every store built here reads and writes the same data.
    SharedPreferences sharedPreferences = appComponent.application.getSharedPreferences("AppsFlyer", Context.MODE_PRIVATE);
    return new AttributionStore(sharedPreferences);
  }
}
