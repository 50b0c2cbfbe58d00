package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonRouteBase;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.pluginaccount.ui.editprofile.EditProfileBioActivity;

public final class EditBioRoute extends CommonRouteBase {
        @Override
        public Class<? extends Activity> getActivityClass() {
            return EditProfileBioActivity.class;
        }

        @Override
        public RouteMatcher getPath() {
            // The pattern is compared with the route url's path, without its query string, so
            // only the path "n/PLUGIN_EDIT_BIO_PAGE" matches. Each call builds a new matcher.
            return new RegexPathMatcher("n/PLUGIN_EDIT_BIO_PAGE");
        }
}
