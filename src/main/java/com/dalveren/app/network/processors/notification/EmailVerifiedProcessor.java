/*
 * Marks the current user's email as verified when the notification's user id matches the signed-in
 * user. It updates the in-memory UserInfo, updates the stored DBUserInfo row if one exists, and
 * posts EMAIL_VERIFIED with the UserInfo on the network bus. Notifications for any other user id
 * change nothing.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UserInfoStore;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class EmailVerifiedProcessor implements NotificationHandler {
    /**
     * Unlike the other Dependencies holders in this package, these fields are not final.
     */
    public static class Dependencies {
        public UserInfo userInfo;
        public EventBus util;
        public UserInfoStore userDbStore;

        public Dependencies(EventBus util, UserInfo userInfo, UserInfoStore userDbStore) {
            this.util = util;
            this.userInfo = userInfo;
            this.userDbStore = userDbStore;
        }

    }

    @Override
    public void onNotification(Notification notification) {
        Dependencies deps = ShopeeApplication.get().component.emailVerifiedDependencies();

        // No requireNonNull guards deps here, so a null dependencies object throws a
        // NullPointerException on this line.
        if (deps.userInfo.getUserId() == AppTools.toInt(notification.userid)
                ) {
            deps.userInfo.setEmailVerified(true);
            DBUserInfo dbUser = deps.userDbStore.getUserInfo(deps.userInfo.getUserId());
            // A missing database row is skipped, but the in-memory flag is already set and the
            // event is still posted.
            if (dbUser != null) {
                dbUser.setEmailVerified(true);
                deps.userDbStore.saveUserInfo(dbUser);
            }
            com.ixtefen.android.appkit.eventbus.EventBus.post("EMAIL_VERIFIED", new EventBusMessage(deps.userInfo),
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }
    }
}
