package com.dalveren.app.network.request;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.api.AccountApi;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds the e-mail to the signed-in user's account with the account server. Answers on the
 * network bus: BIND_ACCOUNT_SUCCESS, or BIND_ACCOUNT_FAIL with the server's error.
 */
public class BindEmailRequest {
    public String email;

    public void send() {
        AccountApi api = ShopeeApplication.get().component.getAccountApi();
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        BackgroundExecutor.execute(() -> VerifyPasswordRequest.PasswordReplies.post(
            VerifyPasswordRequest.PasswordReplies.call(api.bindEmail(body)), "BIND_ACCOUNT_SUCCESS", "BIND_ACCOUNT_FAIL"));
    }
}
