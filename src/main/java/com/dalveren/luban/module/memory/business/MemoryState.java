/*
 * Static memory initialization flag and counter, starting as false and zero.
 */
package com.dalveren.luban.module.memory.business;

public final class MemoryState {

    public static boolean initialized = false;

    public static int counter = 0;
}
