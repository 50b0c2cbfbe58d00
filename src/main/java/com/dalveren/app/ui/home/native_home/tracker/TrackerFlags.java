/*
 * Holds one mutable static switch, enabled, which starts false as every boolean field does.
 */
package com.dalveren.app.ui.home.native_home.tracker;

public final class TrackerFlags {
    public static boolean enabled;
}
