/*
 * Supplies the CustomerSearchApi service: each get() asks the Retrofit instance from the injected
 * provider to implement the interface, returning a new proxy that uses that instance's base URL
 * and converters.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.CustomerSearchApi;

import java.util.Objects;

import javax.inject.Provider;

public final class CustomerSearchApiFactory implements Provider {
  public final UserScope module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public CustomerSearchApiFactory(UserScope module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    CustomerSearchApi api = retrofit.create(CustomerSearchApi.class);
    // Turns a null proxy into a NullPointerException with this message instead of returning null.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
