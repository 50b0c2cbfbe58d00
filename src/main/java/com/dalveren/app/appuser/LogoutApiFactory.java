/*
 * Supplies the LogoutApi service by having the Retrofit instance from its provider create a proxy
 * for the interface on every get() call.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.LogoutApi;

import java.util.Objects;

import javax.inject.Provider;

public final class LogoutApiFactory implements Provider {
  public final UserScope module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public LogoutApiFactory(UserScope module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    LogoutApi api = retrofit.create(LogoutApi.class);
    // Stops a null proxy here with a NullPointerException that carries this message.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
