/*
 * Immutable record of a login state change that also builds its JSON form once, at construction.
 * The login flag is always written, but the three nullable fields appear in json only when
 * non-null. So a logged-out event built with nulls serializes as just {"isLoggedIn":false}.
 */
package com.dalveren.app.sdk.events;

import com.google.gson.JsonObject;

public final class LoginStateEvent {

  public final boolean isLoggedIn;
  public final Integer loginMethod;
  public final Boolean isNewLogin;
  public final Boolean isSwitchAccount;
  public final JsonObject json;

  public LoginStateEvent(boolean isLoggedIn, Integer loginMethod, Boolean isNewLogin, Boolean isSwitchAccount) {

    this.isLoggedIn = isLoggedIn;
    this.loginMethod = loginMethod;
    this.isNewLogin = isNewLogin;
    this.isSwitchAccount = isSwitchAccount;

    JsonObject json = new JsonObject();
    json.addProperty("isLoggedIn", isLoggedIn);
    if (loginMethod != null) {
      json.addProperty("loginMethod", loginMethod);
    }
    if (isNewLogin != null) {
      json.addProperty("isNewLogin", isNewLogin);
    }
    if (isSwitchAccount != null) {
      json.addProperty("isSwitchAccount", isSwitchAccount);
    }

    this.json = json;
  }
}
