/*
 * Creates the imported auth API interface from a rebuilt copy of the injected Retrofit that
 * differs only in its fixed base URL. It sets the same base URL that ShopApiProvider sets, so both
 * interfaces send requests to one host while BroadcastApi keeps the shared one.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.WhatsappAuthApi;
import com.dalveren.app.util.AppUtilConstants;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopFeatureApiProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public ShopFeatureApiProvider(
      AppComponent component, Provider<Retrofit> retrofitProvider) {
    this.component = component;

    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    Retrofit.Builder builder = retrofit.newBuilder();
    List<String> baseUrls = AppUtilConstants.BASE_URLS;
    builder.baseUrl("https://market.example/");
    // build() makes a new Retrofit on every get call, and create then proxies the interface
    // against it.
    WhatsappAuthApi api = builder.build().create(WhatsappAuthApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
