package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.app.data.store.DebugPrefStore;

import javax.inject.Provider;

/**
 * Builds the debug switches' store over the app's private "debug_pref_store" preferences; its other
 * dependencies are ones the store keeps no reference to.
 */
public final class AppComponent_ProvideDebugPrefStoreFactory implements Provider<DebugPrefStore> {
  public final AppComponent component;

  public AppComponent_ProvideDebugPrefStoreFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public DebugPrefStore get() {
    return new DebugPrefStore(
        component.application.getSharedPreferences("debug_pref_store", Context.MODE_PRIVATE),
        null, null, null);
  }
}
