/*
 * Supplies an AccountApi by asking the injected Retrofit instance to build an implementation of
 * that interface; each get() resolves Retrofit again and calls create anew.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.AccountApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountApiProvider implements Provider {
  public final UserScope component;

  public final Provider<Retrofit> retrofitProvider;

  public AccountApiProvider(UserScope component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    AccountApi api = retrofit.create(AccountApi.class);
    // If create returned null, this throws NullPointerException with this message, so callers
    // never receive a null API.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
