/*
 * Route for LINE_REGISTRATION that opens ThirdPartySignUpActivity_. The route params are
 * deserialised with the shared navigator Gson into ThirdPartyAuthData holding LineAuthData. The
 * intent carries the auth data, the from-source value and thirdPartAppType 2. Unlike the Google
 * registration route, it extends BaseActivityRoute and supplies a request code.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.apprl.routes.base.BaseActivityRoute;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.app.web.protocol.ThirdPartyAuthData;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;
import com.dalveren.user.externalaccount.line.LineAuthData;

import java.io.Serializable;

public final class LineRegistrationRoute extends BaseActivityRoute {

    /**
     * The anonymous subclass keeps the generic argument, so Gson builds LineAuthData rather than a
     * generic map.
     */
    public static final TypeToken<ThirdPartyAuthData<LineAuthData>> TYPE_TOKEN = new TypeToken<ThirdPartyAuthData<LineAuthData>>(){};

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("LINE_REGISTRATION");
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public int getRequestCode() {
        // Fixed request code reported for this route.
        return 29;
    }

    @Override
    public Intent buildIntent(Activity activity, Route route, JsonObject params, boolean forResult) {
        // Null params make fromJson return null, and the method then returns no intent.
        final ThirdPartyAuthData<LineAuthData> authData = JsonHolder.gson.fromJson(params, TYPE_TOKEN.getType());
        if (authData != null) {
            Intent intent = new Intent(activity, ThirdPartySignUpActivity_.class);
            intent.putExtra("thirdPartAppType", 2);
            intent.putExtra("data", (Serializable) authData.getAuthData());
            intent.putExtra("fromSource", authData.getFromSource());
            return intent;
        }
        return null;
    }
}
