/*
 * Static LCP initialization flag and counter, starting as false and zero.
 */
package com.dalveren.luban.module.lcp.business;

public final class LcpState {

    public static boolean initialized = false;

    public static int counter = 0;
}
