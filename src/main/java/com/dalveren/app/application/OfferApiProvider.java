/*
 * Supplies the OfferApi HTTP interface, created as a proxy by the Retrofit instance the provider
 * returns.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.OfferApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OfferApiProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public OfferApiProvider(AppComponent component,
      Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Retrofit retrofit = retrofitProvider.get();
    // A null component throws NullPointerException here.
    Objects.requireNonNull(appComponent);
    OfferApi offerApi = retrofit.create(OfferApi.class);
    // A null proxy becomes a NullPointerException with this message, so get never returns null.
    Objects
        .requireNonNull(
            offerApi,
            "Cannot return null from a non-@Nullable @Provides method"
        );
    return offerApi;
  }
}
