package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.google.GoogleAccount;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.app.web.protocol.ThirdPartyAuthData;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

import java.io.Serializable;

/**
 * Route for GOOGLE_REGISTRATION that opens ThirdPartySignUpActivity_. The route params are
 * deserialised with the shared navigator Gson into ThirdPartyAuthData holding a GoogleAccount. The
 * intent carries the auth data, the from-source value and thirdPartAppType 3.
 */
public final class GoogleRegistrationRoute extends RouteTarget {

    /**
     * The anonymous subclass keeps the full generic type, so Gson builds a GoogleAccount inside
     * ThirdPartyAuthData rather than a generic map.
     */
    public static final TypeToken<ThirdPartyAuthData<GoogleAccount>> TYPE_TOKEN = new TypeToken<ThirdPartyAuthData<GoogleAccount>>(){};

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("GOOGLE_REGISTRATION");
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params, boolean forResult) {
        // fromJson returns null for null params, so no intent is built in that case.
        final ThirdPartyAuthData<GoogleAccount> authData = JsonHolder.gson.fromJson(params, TYPE_TOKEN.getType());
        if (authData != null) {
            Intent intent = new Intent(activity, ThirdPartySignUpActivity_.class);
            intent.putExtra("thirdPartAppType", 3);
            intent.putExtra("data", (Serializable) authData.getAuthData());
            intent.putExtra("fromSource", authData.getFromSource());
            return intent;
        }
        return null;
    }
}
