/*
 * Assembles a PermissionManager from the login store, the store of requested permissions and the
 * permission list. Each get call resolves every provider and constructs a new manager, after
 * requiring the module to be non-null.
 */
package com.dalveren.app.activity;

import com.dalveren.addon.permissions.impl.PermissionList;
import com.dalveren.app.data.store.PermissionRequestedStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.permissions.PermissionManager;

import java.util.Objects;

import javax.inject.Provider;

public final class PermissionsFactory implements Provider {
   public final Provider<LoginStore> accountStoreProvider;
   public final ActivityModule component;
   public final Provider<PermissionRequestedStore> dataStoreProvider;
   public final Provider<PermissionList> permissionsManagerProvider;

   public PermissionsFactory(
      ActivityModule component, Provider<LoginStore> accountStoreProvider, Provider<PermissionRequestedStore> dataStoreProvider, Provider<PermissionList> permissionsManagerProvider
   ) {
      this.component = component;
      this.accountStoreProvider = accountStoreProvider;
      this.dataStoreProvider = dataStoreProvider;
      this.permissionsManagerProvider = permissionsManagerProvider;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      // The three providers are resolved before the module null check, so a failing provider
      // surfaces before a null module would.
      LoginStore loginStore = this.accountStoreProvider.get();
      PermissionRequestedStore dataStore = this.dataStoreProvider.get();
      PermissionList permissionList = this.permissionsManagerProvider.get();
      Objects.requireNonNull(module);
      // The constructor takes the login store, then the request store, then the permission list,
      // matching the order resolved above.
      return new PermissionManager(loginStore, dataStore, permissionList);
   }
}
