/*
 * Produces a new InAppUpdateAddon on each get call through its no-argument constructor. First it
 * takes an update manager and an update store from their providers and requires the module to be
 * non-null.
 */
package com.dalveren.app.activity;

import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import java.util.Objects;

import javax.inject.Provider;

public final class InAppUpdateAddonFactory implements Provider {
   public final ActivityModule component;
   public final Provider<ShopeeInAppUpdate> inAppUpdateManagerProvider;
   public final Provider<InAppUpdateStore> inAppUpdateStoreProvider;

   public InAppUpdateAddonFactory(
      ActivityModule component, Provider<ShopeeInAppUpdate> inAppUpdateManagerProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider
   ) {
      this.component = component;
      this.inAppUpdateManagerProvider = inAppUpdateManagerProvider;
      this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      // Both providers are called on every get, so any creation work or failure inside them
      // happens each time an addon is requested.
      ShopeeInAppUpdate inAppUpdateManager = this.inAppUpdateManagerProvider.get();
      InAppUpdateStore inAppUpdateStore = this.inAppUpdateStoreProvider.get();
      Objects.requireNonNull(module);
      return new InAppUpdateAddon();
   }
}
