package com.dalveren.app.react.modules.app.QALogin;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.network.request.login.UsernameLoginRequest;

/**
 * Exposed to JavaScript as "QALogin"; getName must keep returning NAME for the bridge to find the
 * module.
 */
@ReactModule(name = QALoginModule.NAME)
public class QALoginModule extends ReactContextBaseJavaModule {
  public static final String NAME = "QALogin";

  public QALoginModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void login(String username, String password) {
    UsernameLoginRequest usernameLoginRequest = new UsernameLoginRequest();
    // Nothing goes back to JavaScript; with no promise or callback, the caller cannot see the
    // outcome.
    usernameLoginRequest.prepareLogin(
      username, // username
      password, // password
      "seed_login",
      null
    );
  }
}
