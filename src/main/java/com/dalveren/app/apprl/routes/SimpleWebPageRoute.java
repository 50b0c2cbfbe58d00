package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

/**
 * Needs a "url" param; the title is optional.
 */
public final class SimpleWebPageRoute extends RouteTarget {
    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("SIMPLE_WEB_PAGE");
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params, boolean forResult) {
        if (params == null) return null;
        // Any failure while building the intent results in no intent:
        try {
            // Get and validate the necessary web-page URL:
            final JsonElement rawUrl = params.get("url");
            if (rawUrl == null) return null;
            // A url that is an array, an object or JSON null throws here, and the catch returns
            // null.
            final String url = rawUrl.getAsString();
            if (url == null) return null;
            // Get the title but don't validate it; a missing title falls back to an empty string:
            final JsonElement rawTitle = params.get("title");
            String title;
            // A title that is an array, an object or JSON null also throws, which drops the whole
            // intent rather than only the title.
            if (rawTitle == null || (title = rawTitle.getAsString()) == null) title = "";
            // Build the intent:
            final Intent intent = new Intent(activity, SimpleWebPageActivity_.class);
            intent.putExtra("url", url);
            // Pass the title through the navigation-bar config:
            final Gson gson = WebRegister.gson;
            final NavbarMessage msg = new NavbarMessage();
            msg.setTitle(title);
            // The title travels as NavbarMessage JSON, serialised with WebRegister.gson.
            intent.putExtra("navbar", gson.toJson(msg));
            // Done:
            return intent;
        } catch (Throwable e) {
            return null;
        }
    }
}
