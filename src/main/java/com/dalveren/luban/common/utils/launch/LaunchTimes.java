/*
 * Two process-wide mutable timestamps for launch start and end; both are zero until some code sets
 * them.
 */
package com.dalveren.luban.common.utils.launch;

public final class LaunchTimes {
    public static long launchEndTime;
    public static long launchStartTime;
}
