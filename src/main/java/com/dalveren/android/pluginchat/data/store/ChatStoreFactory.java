/*
 * Supplies a new ShopInfoHolder for each get call, built around the AccountStore that the injected
 * provider returns.
 */
package com.dalveren.android.pluginchat.data.store;

import com.dalveren.plugins.accountfacade.store.AccountStore;

import javax.inject.Provider;

public final class ChatStoreFactory implements Provider {
   public final Provider<AccountStore> accountStoreProvider;

   public ChatStoreFactory(Provider<AccountStore> accountStoreProvider) {
      this.accountStoreProvider = accountStoreProvider;
   }

   @Override
   public Object get() {
      return new ShopInfoHolder(this.accountStoreProvider.get());
   }
}
