package com.dalveren.sdk.modules.ui.navigator;

/**
 * Where a navigation goes: an activity class, a URL, a React Native bundle or an app path (the
 * app's Navigator uses the first one set, in that order).
 */
public final class NavigationTarget {
    public final Class<?> activityClass;
    public final String url;
    public final String bundleName;
    public final String appPath;

    public NavigationTarget(Builder builder) {
        this.activityClass = builder.activityClass;
        this.url = builder.url;
        this.bundleName = builder.bundleName;
        this.appPath = builder.path;
    }

    /** The React Native bundle (page) of the given name. */
    public static NavigationTarget of(String bundleName) {
        Builder builder = new Builder();
        builder.bundleName = bundleName;
        return builder.build();
    }

    public static final class Builder {
        public Class<?> activityClass;
        public String url;
        public String bundleName;
        public String path;

        public NavigationTarget build() {
            return new NavigationTarget(this);
        }
    }
}
