package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;

/**
 * Where an SDK part asks the app to go: a screen class, a web url, a React Native bundle or an
 * app path ("rn/CART", "n/PAGE"). The app's navigator takes the first one set, in that order.
 */
public class NavigationPath {
    public final Class<? extends Activity> activityClass;
    public final String url;
    public final String bundleName;
    public final String appPath;

    private NavigationPath(Builder builder) {
        this.activityClass = builder.activityClass;
        this.url = builder.url;
        this.bundleName = builder.bundleName;
        this.appPath = builder.appPath;
    }

    public static NavigationPath fromUrl(String url) {
        Builder builder = new Builder();
        builder.url = url;
        return builder.build();
    }

    public static NavigationPath fromPath(String appPath) {
        Builder builder = new Builder();
        builder.appPath = appPath;
        return builder.build();
    }

    public static NavigationPath fromPageName(String bundleName) {
        Builder builder = new Builder();
        builder.bundleName = bundleName;
        return builder.build();
    }

    @Override
    public String toString() {
        return "NavigationPath{activityClass=" + activityClass + ", url=" + url + ", bundleName="
                + bundleName + ", appPath=" + appPath + "}";
    }

    public static final class Builder {
        public Class<? extends Activity> activityClass;
        public String url;
        public String bundleName;
        public String appPath;

        public NavigationPath build() {
            return new NavigationPath(this);
        }
    }
}
