/*
 * Builds a SocialAccountProvider from the event bus and a Retrofit-backed AccountApi proxy. Both
 * injected providers are queried on each get(), so each call returns a new SocialAccountProvider.
 * Unlike the API-only factories here, the result is not passed through requireNonNull before it is
 * returned.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.SocialAccountProvider;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

public final class AccountFactory implements Provider {
  public final UserScope module;

  public final Provider<EventBus> utilProvider;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public AccountFactory(UserScope module, Provider<EventBus> utilProvider,
      Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    EventBus eventBus = utilProvider.get();
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    // The AccountApi is created fresh for every provider instance.
    return new SocialAccountProvider(eventBus, retrofit.create(AccountApi.class));
  }
}
