package com.dalveren.app.network.request;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.util.CryptoUtil;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Sets a new password with the account server, for the phone and the code (or the old password)
 * the screen was opened with; passwords go hashed as the password check sends them. Answers on
 * the network bus: SET_PASSWORD_SUCCESS, or SET_PASSWORD_FAIL with the server's error.
 */
public class SetPasswordRequest {

    public void send(String phone, String verificationCode, String oldPassword, String password) {
        AccountApi api = ShopeeApplication.get().component.getAccountApi();
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("verification_code", verificationCode);
        if (oldPassword != null) {
            body.addProperty("old_password", hash(oldPassword));
        }
        body.addProperty("password", hash(password));
        BackgroundExecutor.execute(() -> VerifyPasswordRequest.PasswordReplies.post(
            VerifyPasswordRequest.PasswordReplies.call(api.setPassword(body)), "SET_PASSWORD_SUCCESS", "SET_PASSWORD_FAIL"));
    }

    /**
     * Sets a new password for the account of an e-mail, with the token its reset handed back
     * (keys "email" and "token"); the other values go only when given.
     */
    public void setPassword(String phone, String verificationCode, String oldPassword, String seed,
                            String email, String token, String captcha, String password) {
        AccountApi api = ShopeeApplication.get().component.getAccountApi();
        JsonObject body = new JsonObject();
        put(body, "phone", phone);
        put(body, "verification_code", verificationCode);
        put(body, "seed", seed);
        put(body, "email", email);
        put(body, "token", token);
        put(body, "captcha", captcha);
        if (oldPassword != null) {
            body.addProperty("old_password", hash(oldPassword));
        }
        body.addProperty("password", hash(password));
        BackgroundExecutor.execute(() -> VerifyPasswordRequest.PasswordReplies.post(
            VerifyPasswordRequest.PasswordReplies.call(api.setPassword(body)), "SET_PASSWORD_SUCCESS", "SET_PASSWORD_FAIL"));
    }

    private static void put(JsonObject body, String key, String value) {
        if (value != null && !value.isEmpty()) {
            body.addProperty(key, value);
        }
    }

    private static String hash(String password) {
        return CryptoUtil.encode(CryptoUtil.hash(password).getBytes());
    }
}
