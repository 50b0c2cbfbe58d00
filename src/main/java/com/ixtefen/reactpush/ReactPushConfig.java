package com.ixtefen.reactpush;

/** Switches for the React bundle push; the launch turns it on (ReactPushEnableTask). */
public final class ReactPushConfig {
    public static boolean enabled;

    private ReactPushConfig() {
    }
}
