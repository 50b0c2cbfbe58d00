/*
 * Static page-loading initialization flag and counter, starting as false and zero.
 */
package com.dalveren.luban.module.pageloading.business;

public final class PageLoadingState {

    public static boolean initialized = false;

    public static int counter = 0;
}
