/*
 * Supplies the ApiService HTTP interface: get takes the Retrofit instance from its provider and
 * asks it for a proxy implementing ApiService.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.ApiService;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider(AppComponent component,
      Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Retrofit retrofit = retrofitProvider.get();
    // Fails with NullPointerException if the factory was built with a null component.
    Objects.requireNonNull(appComponent);
    ApiService apiService = retrofit.create(ApiService.class);
    // Turns a null service into a NullPointerException with this message instead of handing null
    // to the caller.
    Objects
        .requireNonNull(
            apiService,
            "Cannot return null from a non-@Nullable @Provides method"
        );
    return apiService;
  }
}
