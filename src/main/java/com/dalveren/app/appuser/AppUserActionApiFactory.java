/*
 * Supplies the AppUserActionApi service: each get() takes the Retrofit instance its provider
 * currently yields and asks it to implement the interface, so the proxy carries that instance's
 * base URL and converters.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.AppUserActionApi;

import java.util.Objects;

import javax.inject.Provider;

public final class AppUserActionApiFactory implements Provider {
  public final UserScope module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public AppUserActionApiFactory(UserScope module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    AppUserActionApi api = retrofit.create(AppUserActionApi.class);
    // If create() returned null, this throws NullPointerException with the given message instead
    // of handing null to the caller.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
