/*
 * Supplies the NotificationSoundApi HTTP interface as a proxy generated by the Retrofit instance
 * from its provider; each get yields a new proxy.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.NotificationSoundApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationSoundApiProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public NotificationSoundApiProvider(AppComponent component,
      Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Retrofit retrofit = retrofitProvider.get();
    // A null component throws NullPointerException here, after the Retrofit instance has already
    // been fetched.
    Objects.requireNonNull(appComponent);
    NotificationSoundApi notificationSoundApi = retrofit.create(NotificationSoundApi.class);
    // Converts a null service into a NullPointerException with this message rather than returning
    // it.
    Objects
        .requireNonNull(
            notificationSoundApi,
            "Cannot return null from a non-@Nullable @Provides method"
        );
    return notificationSoundApi;
  }
}
