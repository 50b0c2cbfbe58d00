/*
 * Static launch initialization flag and counter, starting as false and zero.
 */
package com.dalveren.luban.module.launch.business;

public final class LaunchState {

    public static boolean initialized = false;

    public static int counter = 0;
}
