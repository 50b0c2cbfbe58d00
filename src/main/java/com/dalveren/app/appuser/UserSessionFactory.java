/*
 * Builds an ABTestingConfigCache from three parts: an AbTestingApi proxy made from the injected
 * Retrofit, a PreferencesStore over a per-user preferences file, and the UserInfo from its
 * provider. Both providers are queried on each get(), and a new store and cache are created every
 * call.
 */
package com.dalveren.app.appuser;

import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.PreferencesStore;
import com.dalveren.app.network.http.api.AbTestingApi;
import com.dalveren.app.util.ABTestingConfigCache;

import javax.inject.Provider;

public final class UserSessionFactory implements Provider {
  public final UserScope module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public final Provider<UserInfo> userInfoProvider;

  public UserSessionFactory(UserScope module, Provider<retrofit2.Retrofit> retrofitProvider,
      Provider<UserInfo> userInfoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public Object get() {
    retrofit2.Retrofit retrofit = retrofitProvider.get();
    UserInfo userInfo = userInfoProvider.get();
    AbTestingApi api = retrofit.create(AbTestingApi.class);
    // For user id 42 the file is "ab_testing_42"; the id comes from module's own UserInfo, while
    // the cache receives the one from userInfoProvider.
    SharedPreferences preferences = ShopeeApplication.getPreferences(module.keyForUser("ab_testing"));
    PreferencesStore store = new PreferencesStore(preferences, null, null, null);
    return new ABTestingConfigCache(api, store, userInfo);
  }
}
