package com.dalveren.navigator;

import android.content.Context;
import android.content.Intent;

/**
 * An Intent put together by {@link NavigatorBuilder}: for a screen class, or empty to carry a
 * result back to the caller.
 */
public class NavigationIntent {

    public final Intent intent;

    private NavigationIntent(NavigatorBuilder builder) {
        this.intent = builder.intent;
    }

    public static final class NavigatorBuilder {
        public final Intent intent;

        public NavigatorBuilder() {
            this.intent = new Intent();
        }

        public NavigatorBuilder(Context context, Class<?> activityClass) {
            this.intent = new Intent(context, activityClass);
        }

        public NavigationIntent build() {
            return new NavigationIntent(this);
        }
    }
}
