/*
 * Exposes the region configuration held by the RegionConfigStore, reading it from the store on
 * every get call rather than keeping a copy here.
 */
package com.dalveren.app.activity;

import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;

import java.util.Objects;

import javax.inject.Provider;

public final class RegionConfigFactory implements Provider {
   public final ActivityModule component;
   public final Provider<RegionConfigStore> regionConfigStoreProvider;

   public RegionConfigFactory(ActivityModule component, Provider<RegionConfigStore> regionConfigStoreProvider) {
      this.component = component;
      this.regionConfigStoreProvider = regionConfigStoreProvider;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      RegionConfigStore store = this.regionConfigStoreProvider.get();
      Objects.requireNonNull(module);
      RegionConfig regionConfig = store.getRegionConfig();
      // If the store returns no configuration, get throws NullPointerException instead of
      // injecting null.
      Objects.requireNonNull(regionConfig, "Cannot return null from a non-@Nullable @Provides method");
      return regionConfig;
   }
}
