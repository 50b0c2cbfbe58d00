/*
 * Builds a ProductDataComponent from five injected providers. The constructor only stores them,
 * and each get call asks every provider for one instance and passes the five results to the
 * component constructor.
 */
package com.dalveren.android.pluginchat.data.component;

import com.dalveren.android.pluginchat.data.store.IdListStore;
import com.dalveren.android.pluginchat.data.store.ItemDetailStore;
import com.dalveren.android.pluginchat.data.store.ItemIdStore;
import com.dalveren.android.pluginchat.data.store.ModelDetailStore;
import com.dalveren.android.pluginchat.network.http.api.ChatApi2;

import javax.inject.Provider;

public final class ChatComponentFactory implements Provider {
   public final Provider<ItemDetailStore> chatStoreProvider;
   public final Provider<ModelDetailStore> draftStoreProvider;
   public final Provider<IdListStore> cacheStoreProvider;
   public final Provider<ItemIdStore> productStoreProvider;
   public final Provider<ChatApi2> chatApiProvider;

   public ChatComponentFactory(Provider<ItemDetailStore> chatStoreProvider, Provider<ModelDetailStore> draftStoreProvider, Provider<IdListStore> cacheStoreProvider, Provider<ItemIdStore> productStoreProvider, Provider<ChatApi2> chatApiProvider) {
      this.chatStoreProvider = chatStoreProvider;
      this.draftStoreProvider = draftStoreProvider;
      this.cacheStoreProvider = cacheStoreProvider;
      this.productStoreProvider = productStoreProvider;
      this.chatApiProvider = chatApiProvider;
   }

   @Override
   public Object get() {
      // Each call makes a new component. Whether the stores and the API are shared between
      // components depends on what the supplied providers return. Arguments go in constructor
      // order: the item detail, model detail, id list and item id stores, then the API. The raw
      // Provider type makes get return Object, so callers must cast.
      return new ProductDataComponent(this.chatStoreProvider.get(), this.draftStoreProvider.get(), this.cacheStoreProvider.get(), this.productStoreProvider.get(), this.chatApiProvider.get());
   }
}
