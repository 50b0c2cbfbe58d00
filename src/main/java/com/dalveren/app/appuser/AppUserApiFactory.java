/*
 * Supplies the AppUserApi service by having the Retrofit instance from the injected provider
 * implement the interface on each get(), so every call produces a new proxy.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.AppUserApi;

import java.util.Objects;

import javax.inject.Provider;

public final class AppUserApiFactory implements Provider {
  public final UserScope module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public AppUserApiFactory(UserScope module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    AppUserApi api = retrofit.create(AppUserApi.class);
    // A null proxy ends in NullPointerException with this message, so callers never receive null.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
