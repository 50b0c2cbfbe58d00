/*
 * Merges pushed user-info changes into the current user. handle parses the JSON leniently, then
 * copies a non-empty phone and a non-null verified flag into the component's UserInfo. It saves
 * the UserInfo only if something changed, builds a GetUserInfoRequest with the user's ID and
 * notifies didUpdateCurrentUser.
 */
package com.dalveren.app.web.processor;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UpdateUserInfoMessage;

public class UpdateUserInfoProcessor extends WebProcessor {

    public static class UpdateUserInfoDeps {

        public final UserInfo userInfo;

        public final LoginStore userStore;

        public UpdateUserInfoDeps(UserInfo userInfo, LoginStore userStore) {
            this.userInfo = userInfo;
            this.userStore = userStore;
        }
    }

    @Override
    public void handle(JsonElement json) {
        UpdateUserInfoMessage message = null;
        // Null JSON or any parse failure leaves message null, so the request and notification
        // below still run instead of the method failing.
        if (json != null) {
            try {
                message = (UpdateUserInfoMessage) WebRegister.GSON.fromJson(json, UpdateUserInfoMessage.class);
            } catch (Exception ignored) {
            }
        }
        UpdateUserInfoDeps deps = ShopeeApplication.get().component.updateUserInfoDeps();
        boolean shouldSave = false;
        if (message != null) {
            // An empty phone string counts as absent and never clears the stored phone.
            if (!TextUtils.isEmpty(message.getPhone())) {
                deps.userInfo.setPhone(message.getPhone());
                shouldSave = true;
            }
            if (message.getPhoneVerified() != null) {
                deps.userInfo.setIsPhoneVerified(message.getPhoneVerified());
                shouldSave = true;
            }
        }
        // For example, a message with only an empty phone and a null verified flag saves nothing.
        if (shouldSave) {
            deps.userStore.userInfoPref.set(deps.userInfo);
        }
        new GetUserInfoRequest().setUserId(deps.userInfo.getUserId());
        WebRegister.notifyEvent("didUpdateCurrentUser", "");
    }
}
