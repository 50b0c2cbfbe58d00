/*
 * Builds a CartApi from a copy of the injected Retrofit whose base URL is replaced by a fixed one.
 * newBuilder carries over the client, converters and call adapters of the shared instance, and
 * only the base URL changes. The shared Retrofit itself is left untouched, so other APIs keep
 * their base URL.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.CartApi;
import com.dalveren.app.util.AppUtilConstants;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopApiProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public ShopApiProvider(
      AppComponent component, Provider<Retrofit> retrofitProvider) {
    this.component = component;

    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    Retrofit.Builder builder = retrofit.newBuilder();
    List<String> baseUrls = AppUtilConstants.BASE_URLS;
    // Retrofit rejects a base URL whose path does not end in a slash, and endpoint paths resolve
    // relative to it.
    builder.baseUrl("https://market.example/");
    CartApi api = builder.build().create(CartApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
