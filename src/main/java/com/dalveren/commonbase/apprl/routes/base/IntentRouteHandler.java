/*
 * Declares a handler that reports whether it can route and routes from an Activity, given a Route,
 * a JsonObject, clear-top and finish-self flags and an Intent.
 */
package com.dalveren.commonbase.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.Route;

public interface IntentRouteHandler {

  boolean canHandleIntent();

  void routeWithIntent(Activity activity, Route route, JsonObject jsonObjectBuilder, boolean shouldClearTopAfterAuthenticate, boolean shouldFinishSelf, Intent intent);
}
