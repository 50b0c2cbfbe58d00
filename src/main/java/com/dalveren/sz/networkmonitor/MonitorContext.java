package com.dalveren.sz.networkmonitor;

import android.content.Context;

/** The application context the network monitor's probes and stores use; set by {@link #init}. */
public final class MonitorContext {
    public static volatile Context appContext;

    private MonitorContext() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
