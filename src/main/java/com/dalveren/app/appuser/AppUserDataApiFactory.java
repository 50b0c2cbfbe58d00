/*
 * Supplies the AppUserDataApi service: each get() fetches Retrofit from its provider and creates a
 * proxy for the interface, which shares that Retrofit instance's HTTP client and converters.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.AppUserDataApi;

import java.util.Objects;

import javax.inject.Provider;

public final class AppUserDataApiFactory implements Provider {
  public final UserScope module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public AppUserDataApiFactory(UserScope module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    AppUserDataApi api = retrofit.create(AppUserDataApi.class);
    // Any null result surfaces here as a NullPointerException carrying this message.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
