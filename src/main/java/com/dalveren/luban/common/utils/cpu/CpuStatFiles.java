/*
 * Process-wide mutable slots for the last idle and total tick counts and two open random-access
 * files; all of them start as null.
 */
package com.dalveren.luban.common.utils.cpu;

import java.io.RandomAccessFile;

public final class CpuStatFiles {
    public static Long lastIdleTicks;
    public static Long lastTotalTicks;
    public static RandomAccessFile procStatFile;
    public static RandomAccessFile statFile;
}
