/*
 * Supplies the session checker of the login request package, built from the security package's
 * AntiRepackManager and the FeatureToggleManager. Because Provider is used raw, get() returns
 * Object, and injecting code must treat the result as an AntiRepackLoginSessionChecker.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.request.login.util.AntiRepackLoginSessionChecker;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.security.AntiRepackManager;

import javax.inject.Provider;

/**
 * Builds a new AntiRepackLoginSessionChecker from an AntiRepackManager and a FeatureToggleManager. Both are
 * resolved again on each get().
 */
public final class LoginRequestUtilProvider implements Provider {
  public final UserScope component;

  public final Provider<AntiRepackManager> antiRepackProvider;

  public final Provider<FeatureToggleManager> utilProvider;

  public LoginRequestUtilProvider(UserScope component,
      Provider<AntiRepackManager> antiRepackProvider,
      Provider<FeatureToggleManager> utilProvider) {
    this.component = component;
    this.antiRepackProvider = antiRepackProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public Object get() {
    AntiRepackManager antiRepack = antiRepackProvider.get();
    FeatureToggleManager util = utilProvider.get();
    // Both dependencies are passed in the constructor's order: the manager first, the toggles
    // second.
    return new AntiRepackLoginSessionChecker(antiRepack, util);
  }
}
