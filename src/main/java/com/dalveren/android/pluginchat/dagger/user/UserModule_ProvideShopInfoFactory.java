/*
 * Supplies the AccountStore by asking the ServiceRouter for that service under the chat plugin's
 * context. It throws a NullPointerException with a fixed message when none is registered.
 * UserComponentImpl wraps it in DoubleCheck, so the lookup runs once per user component.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.ChatFeatureProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.store.AccountStore;

import java.util.Objects;

import javax.inject.Provider;

public final class UserModule_ProvideShopInfoFactory implements Provider<AccountStore> {
  public final UserModule userModule;

  public UserModule_ProvideShopInfoFactory(UserModule userModule) {
    this.userModule = userModule;
  }

  @Override
  public AccountStore get() {
    Objects.requireNonNull(userModule);
    AccountStore manager = ServiceRouter.instance.getService(ChatFeatureProvider.Companion.getPluginContext(),
        AccountStore.class);
    Objects.requireNonNull(manager, "Shop Info Manager not set");
    return manager;
  }
}
