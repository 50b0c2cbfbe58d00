/*
 * Builds a MeCacheStore over the private SharedPreferences file "me_feature". Android reuses one
 * preferences object per name, so every store built here sees the same data.
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.store.MeCacheStore;

import javax.inject.Provider;

public final class MeFeatureStoreFactory implements Provider {
  public final AppComponent component;

  public MeFeatureStoreFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    SharedPreferences sharedPreferences = appComponent.application.getSharedPreferences("me_feature", Context.MODE_PRIVATE);
    return new MeCacheStore(sharedPreferences);
  }
}
