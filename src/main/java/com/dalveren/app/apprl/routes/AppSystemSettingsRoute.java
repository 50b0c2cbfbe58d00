/*
 * Route for APP_SYSTEM_SETTINGS that opens the system application-details settings screen instead
 * of an in-app activity. For that reason getActivityClass returns null and buildIntent supplies
 * the whole intent. The intent carries a fixed package URI and runs in a new task, kept out of
 * history and recents. Any exception is logged and gives a null intent.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class AppSystemSettingsRoute extends CommonRouteBase {

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("APP_SYSTEM_SETTINGS");
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route,
        JsonObject params, boolean forResult) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:com.dalveren.es"));
            // NEW_TASK lets the settings screen start outside the calling activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            return intent;
        }catch (Exception e){
            AppLogger.logException(e);
            return null;
        }
    }
}
