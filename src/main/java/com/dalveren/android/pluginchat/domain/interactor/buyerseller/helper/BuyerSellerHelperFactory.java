/*
 * Supplies a new MessageShortcutProvider for each get call. It takes one instance from each of
 * three injected providers, a ChatConfigWrapper, a MessageShortcutStore and a ChatApi, and passes
 * them in that order.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper;

import com.dalveren.android.pluginchat.data.store.MessageShortcutStore;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;
import com.dalveren.android.pluginchat.wrapper.ChatConfigWrapper;

import javax.inject.Provider;

public final class BuyerSellerHelperFactory implements Provider {
   public final Provider<ChatConfigWrapper> wrapperProvider;
   public final Provider<MessageShortcutStore> shortcutStoreProvider;
   public final Provider<ChatApi> apiProvider;

   public BuyerSellerHelperFactory(Provider<ChatConfigWrapper> wrapperProvider, Provider<MessageShortcutStore> shortcutStoreProvider, Provider<ChatApi> apiProvider) {
      this.wrapperProvider = wrapperProvider;
      this.shortcutStoreProvider = shortcutStoreProvider;
      this.apiProvider = apiProvider;
   }

   @Override
   public Object get() {
      // The argument order must match the MessageShortcutProvider constructor.
      return new MessageShortcutProvider(this.wrapperProvider.get(), this.shortcutStoreProvider.get(), this.apiProvider.get());
   }
}
