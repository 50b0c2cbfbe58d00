package com.dalveren.app.network.request;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.data.BaseResponse;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds the e-mail to the signed-in user's account with the account server. Answers on the
 * network bus: BIND_ACCOUNT_SUCCESS once the user's e-mail is the new one, or BIND_ACCOUNT_FAIL
 * with the server's error.
 */
public class BindEmailRequest {
    public String email;

    public void send() {
        AccountApi api = ShopeeApplication.get().component.getAccountApi();
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        BackgroundExecutor.execute(() -> {
            BaseResponse response = VerifyPasswordRequest.PasswordReplies.call(api.bindEmail(body));
            // An accepted address becomes the signed-in user's e-mail before the success is posted.
            if (response != null && response.isSuccess()) {
                UserInfo user = ShopeeApplication.get().component.getUserInfo();
                user.setEmail(email);
                ShopeeApplication.get().component.getLoginStore().userInfoPref.set(user);
            }
            VerifyPasswordRequest.PasswordReplies.post(response, "BIND_ACCOUNT_SUCCESS", "BIND_ACCOUNT_FAIL");
        });
    }
}
