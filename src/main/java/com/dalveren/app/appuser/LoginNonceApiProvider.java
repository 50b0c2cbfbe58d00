/*
 * Supplies a LoginNonceApi implementation made by the injected Retrofit instance's create call,
 * repeated on every get().
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.LoginNonceApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginNonceApiProvider implements Provider {
  public final UserScope component;

  public final Provider<Retrofit> retrofitProvider;

  public LoginNonceApiProvider(UserScope component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    LoginNonceApi api = retrofit.create(LoginNonceApi.class);
    // Fails fast with NullPointerException if create returns null, so callers never receive a null
    // API.
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
