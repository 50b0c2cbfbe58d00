package com.dalveren.app.network.request;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.api.AccountApi;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Checks with the account server that the e-mail is the signed-in user's profile e-mail, before
 * a password reset by e-mail started from the profile. Answers on the network bus:
 * PROFILE_EMAIL_SUCCESS, or PROFILE_EMAIL_FAIL with the server's error.
 */
public class ProfileEmailRequest {
    public String email;

    public void send() {
        AccountApi api = ShopeeApplication.get().component.getAccountApi();
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        BackgroundExecutor.execute(() -> VerifyPasswordRequest.PasswordReplies.post(
            VerifyPasswordRequest.PasswordReplies.call(api.checkProfileEmail(body)), "PROFILE_EMAIL_SUCCESS", "PROFILE_EMAIL_FAIL"));
    }
}
