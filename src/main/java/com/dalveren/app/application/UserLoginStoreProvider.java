package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.app.data.store.UserLoginStore;

import javax.inject.Provider;

public final class UserLoginStoreProvider implements Provider {
  public final AppComponent component;

  public UserLoginStoreProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // The "userLoginData" file name must stay fixed to keep saved logins readable.
    return new UserLoginStore(component.app.getSharedPreferences("userLoginData", Context.MODE_PRIVATE));
  }
}
