package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.pluginaccount.ui.setting.language.LanguageSettingActivity;

/**
 * This extends RouteTarget directly, so needsLogin stays false.
 */
public final class LanguageSettingRoute extends RouteTarget {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return LanguageSettingActivity.class;
    }

    @Override
    public RouteMatcher getPath() {
        // The pattern is compared with the route url's path, without its query string, so
        // only the path "n/PLUGIN_LANGUAGE_SETTING_PAGE" matches.
        return new RegexPathMatcher("n/PLUGIN_LANGUAGE_SETTING_PAGE");
    }
}
