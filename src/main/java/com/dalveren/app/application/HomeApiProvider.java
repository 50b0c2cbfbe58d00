/*
 * Supplies the HomeApi HTTP interface as a proxy created by the provided Retrofit instance.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.HomeApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeApiProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public HomeApiProvider(AppComponent component,
      Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Retrofit retrofit = retrofitProvider.get();
    // A null component makes get throw NullPointerException, after the Retrofit instance has
    // already been fetched.
    Objects.requireNonNull(appComponent);
    HomeApi homeApi = retrofit.create(HomeApi.class);
    // A null proxy becomes a NullPointerException with this message, so callers never receive
    // null.
    Objects
        .requireNonNull(
            homeApi,
            "Cannot return null from a non-@Nullable @Provides method"
        );
    return homeApi;
  }
}
