/*
 * Turns the injected Retrofit into a BroadcastApi. Retrofit.create builds a proxy whose methods
 * become HTTP calls, using that Retrofit's base URL and client.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.BroadcastApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BroadcastApiProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public BroadcastApiProvider(
      AppComponent component, Provider<Retrofit> retrofitProvider) {
    this.component = component;

    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    BroadcastApi api = retrofit.create(BroadcastApi.class);
    // If create ever yields null, this throws a NullPointerException with this message instead of
    // handing null on.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
