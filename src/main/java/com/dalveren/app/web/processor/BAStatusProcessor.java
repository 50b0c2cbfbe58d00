/*
 * Applies a server-pushed BA check status to the current user. handle parses a UserBAStatusMessage
 * and sets the status on the UserInfo from the component's dependency holder. It then writes that
 * UserInfo back to the login store's userInfoPref.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UserBAStatusMessage;

public class BAStatusProcessor extends WebProcessor {

    public static class BAStatusDeps {

        public final UserInfo userInfo;

        public final LoginStore loginStore;

        public BAStatusDeps(EventBus context, UserInfo userInfo, LoginStore loginStore) {
            this.userInfo = userInfo;
            this.loginStore = loginStore;
        }
    }

    @Override
    public void handle(JsonElement json) {
        UserBAStatusMessage message =
                (UserBAStatusMessage) WebRegister.GSON.fromJson(json, UserBAStatusMessage.class);
        BAStatusDeps deps = ShopeeApplication.get().component.getWebProcessor4();
        deps.userInfo.setBACheckStatus(message.getBACheckStatus());
        // The setter above changes only the in-memory UserInfo; this call writes the updated
        // object back through the preference.
        deps.loginStore.userInfoPref.set(deps.userInfo);
    }
}
