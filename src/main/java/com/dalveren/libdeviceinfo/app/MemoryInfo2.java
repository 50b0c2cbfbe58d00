/*
 * Takes a one-time snapshot of JVM heap limits and process PSS in the constructor, so the values
 * do not change afterwards.
 */
package com.dalveren.libdeviceinfo.app;

import android.os.Debug;

/**
 * Memory info, sizes in KB.
 */
public final class MemoryInfo2 {
    public final Runtime runtime = Runtime.getRuntime();
    public final long maxMemory;
    public final long availableMemory;
    public final int pss = (int) Debug.getPss(); //内存使用情况

    public MemoryInfo2() {
        maxMemory = runtime.maxMemory() / 1024;
        // Usable heap is the free part of the heap already allocated plus the heap not yet
        // allocated (max minus total).
        long availableSizeLeft = runtime.freeMemory() + (runtime.maxMemory() - runtime.totalMemory());
        availableMemory = availableSizeLeft / 1024;
    }
}
