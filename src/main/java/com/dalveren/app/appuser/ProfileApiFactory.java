/*
 * Supplies the ProfileApi service through a Retrofit instance derived from the injected one. Each
 * get() copies the shared configuration into a builder, replaces only the base URL, builds and
 * creates the proxy.
 */
package com.dalveren.app.appuser;

import com.dalveren.pluginaccount.network.http.api.ProfileApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProfileApiFactory implements Provider {
  public final UserScope module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public ProfileApiFactory(UserScope module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    // This API is served from a different base URL than the shared Retrofit instance.
    retrofit2.Retrofit.Builder builder = retrofit.newBuilder();
    // Retrofit requires the base URL's path to end in "/"; otherwise baseUrl throws
    // IllegalArgumentException.
    builder.baseUrl("https://test.marketplace.example/");
    // build() makes a new Retrofit on every get(); the injected instance is left unchanged.
    ProfileApi api = builder.build().create(ProfileApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
