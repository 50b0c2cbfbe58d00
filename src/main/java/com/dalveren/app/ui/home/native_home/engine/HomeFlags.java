/*
 * Holds a single process-wide switch, false until some code sets it.
 */
package com.dalveren.app.ui.home.native_home.engine;

public final class HomeFlags {

    public static boolean enabled;
}
