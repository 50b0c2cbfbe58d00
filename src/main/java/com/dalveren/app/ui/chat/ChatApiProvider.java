/*
 * Supplies a ChatSearchApi on each get() call: it pulls a Retrofit instance from the injected
 * provider and has Retrofit create the interface implementation.
 */
package com.dalveren.app.ui.chat;

import com.dalveren.app.network.http.api.ChatSearchApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatApiProvider implements Provider {
  public final ChatModule module;
  public final Provider<Retrofit> retrofitProvider;

  public ChatApiProvider(
      ChatModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    ChatModule module = this.module;
    Retrofit retrofit = retrofitProvider.get();
    // Fails fast with NullPointerException if the provider was built with a null module.
    Objects.requireNonNull(module);
    ChatSearchApi api = retrofit.create(ChatSearchApi.class);
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
