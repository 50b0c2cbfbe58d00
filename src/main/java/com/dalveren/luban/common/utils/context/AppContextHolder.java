package com.dalveren.luban.common.utils.context;

import android.content.Context;

/**
 * Global context with no synchronization. NetworkMonitorImpl reads it once in its constructor, so
 * assign it before that.
 */
public final class AppContextHolder {
    public static Context appContext;
    public static boolean initialized;
    /** Debug builds: a module API asked for before the registry holds it throws instead of being skipped. */
    public static boolean debug;
}
