package com.dalveren.app.application;

import com.dalveren.app.data.store.PermissionRequestedStore;
import com.ixtefen.sticker.StickerManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the chat stickers' manager: it keeps the sticker manifest in the app's data store and
 * fetches it with the app's HTTP client from the sticker folder of the file server.
 */
public final class AppComponent_ProvideStickerManagerFactory implements Provider<StickerManager> {
  /** Where the sticker manifest is served; the packs' pictures lie beside it (StickerHelper). */
  public static final String MANIFEST_URL = "https://cf.market.example/file/stickers/manifest.json";

  public final AppComponent component;

  public final Provider<PermissionRequestedStore> dataStoreProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppComponent_ProvideStickerManagerFactory(AppComponent component,
      Provider<PermissionRequestedStore> dataStoreProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.component = component;
    this.dataStoreProvider = dataStoreProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public StickerManager get() {
    return new StickerManager(dataStoreProvider.get().dataStore, okHttpClientProvider.get(), MANIFEST_URL);
  }
}
