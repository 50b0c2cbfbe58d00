/*
 * Opens MyIncomeActivity_ in a pending-release view for "ONGOING_INCOME". buildIntent fills in the
 * mode and title extras itself, while getActivityClass returns null.
 */
package com.dalveren.app.apprl.routes.shop;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.app.ui.income.MyIncomeActivity_;
import com.dalveren.es.R;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

public final class OngoingIncomeRoute extends CommonRouteBase {
    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params,
            boolean option) {
        Intent intent = new Intent(activity, MyIncomeActivity_.class);
        // Mode 1 and the pending-release title select this view; the plain MY_INCOME route
        // launches the same activity without these extras.
        intent.putExtra("mode", 1);
        // The extra is an int string-resource id, not resolved text.
        intent.putExtra("title", R.string.sp_label_pending_release);
        return intent;
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("ONGOING_INCOME");
    }
}
