/*
 * Process-wide flag showing that the koom-java native library loaded successfully.
 */
package com.dalveren.luban.module.koom.business.dump;

public final class SoLoadState {
    public static boolean loaded;
}
