/*
 * Has the same shape as IntentRouteHandler but takes no Intent, and routeWithBundle returns a
 * boolean instead of void.
 */
package com.dalveren.commonbase.apprl.routes.base;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.Route;

public interface RouteHandler {

  boolean canHandle();

  boolean routeWithBundle(Activity activity, Route route, JsonObject jsonObjectBuilder, boolean shouldClearTopAfterAuthenticate, boolean shouldFinishSelf);
}
