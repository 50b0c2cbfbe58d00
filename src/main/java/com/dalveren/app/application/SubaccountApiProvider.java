/*
 * Supplies the SubaccountChatApi HTTP interface as a proxy generated by the Retrofit instance from
 * its provider; each get creates a new proxy.
 */
package com.dalveren.app.application;

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubaccountApiProvider implements Provider {
  public final AppComponent component;

  public final Provider<Retrofit> retrofitProvider;

  public SubaccountApiProvider(AppComponent component,
      Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Retrofit retrofit = retrofitProvider.get();
    // Throws NullPointerException when the factory was built with a null component.
    Objects.requireNonNull(appComponent);
    SubaccountChatApi subaccountChatApi = retrofit.create(SubaccountChatApi.class);
    // A null service is turned into a NullPointerException with this message.
    Objects
        .requireNonNull(
            subaccountChatApi,
            "Cannot return null from a non-@Nullable @Provides method"
        );
    return subaccountChatApi;
  }
}
