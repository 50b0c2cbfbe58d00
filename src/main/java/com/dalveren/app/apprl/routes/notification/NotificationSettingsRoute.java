/*
 * Maps the "NOTIFICATION_SETTINGS" path to NotificationBatchActivity_. The target class is the
 * only thing supplied here; opening, intent building and login handling are left to
 * CommonRouteBase.
 */
package com.dalveren.app.apprl.routes.notification;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.setting.NotificationBatchActivity_;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class NotificationSettingsRoute extends CommonRouteBase {
    @Override
    public Class<NotificationBatchActivity_> getActivityClass() {
        return NotificationBatchActivity_.class;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("NOTIFICATION_SETTINGS");
    }
}
