/*
 * Supplies the UnreadCountSource by looking it up through the ServiceRouter under the chat
 * plugin's context. It throws a NullPointerException with a fixed message when the service is
 * absent. Under UserComponentImpl's DoubleCheck, the lookup happens once, on first request.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.ChatFeatureProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource;

import java.util.Objects;

import javax.inject.Provider;

public final class UserModule_ProvideUnreadCountProvider implements Provider<UnreadCountSource> {
  public final UserModule userModule;

  public UserModule_ProvideUnreadCountProvider(UserModule userModule) {
    this.userModule = userModule;
  }

  @Override
  public UnreadCountSource get() {
    Objects.requireNonNull(userModule);
    UnreadCountSource provider = ServiceRouter.instance.getService(ChatFeatureProvider.Companion.getPluginContext(),
        UnreadCountSource.class);
    Objects.requireNonNull(provider, "IUnreadCountComponent not set");
    return provider;
  }
}
