package com.dalveren.navigator;

import android.content.Context;
import android.content.Intent;

/** An intent that a navigation builds, through its NavigatorBuilder. */
public class NavigationIntent {
    public final Intent intent;

    private NavigationIntent(NavigatorBuilder builder) {
        this.intent = builder.intent;
    }

    public static class NavigatorBuilder {
        public final Intent intent;

        /** An intent without a target, as results are sent back with. */
        public NavigatorBuilder() {
            this.intent = new Intent();
        }

        public NavigatorBuilder(Context context, Class<?> target) {
            this.intent = new Intent(context, target);
        }

        public NavigationIntent build() {
            return new NavigationIntent(this);
        }
    }
}
