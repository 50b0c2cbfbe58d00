/*
 * Maps the "EMAIL_NOTIFICATION_SETTINGS" path to EmailNotificationActivity_. The target class is
 * the only thing set here; opening, intent building and login handling are left to
 * CommonRouteBase.
 */
package com.dalveren.app.apprl.routes.notification;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationActivity_;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class EmailNotificationSettingsRoute extends CommonRouteBase {
    @Override
    public Class<EmailNotificationActivity_> getActivityClass() {
        return EmailNotificationActivity_.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("EMAIL_NOTIFICATION_SETTINGS");
    }
}
