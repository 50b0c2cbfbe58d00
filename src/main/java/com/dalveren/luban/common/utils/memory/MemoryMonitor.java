/*
 * Reports memory figures: heap sizes and usage taken from the Java Runtime, plus a size derived
 * from the process status.
 */
package com.dalveren.luban.common.utils.memory;

import com.dalveren.luban.common.utils.system.SystemInfo;

public final class MemoryMonitor {
    public static final MemoryMonitor INSTANCE = new MemoryMonitor();

    public final float getDeviceMemoryGb() {
        // The value is cast to float before multiplying, which keeps the product from overflowing
        // a long. Example: vssInKb 4194304 times 1024 is 4294967296, which gives 1.0.
        return ((float) SystemInfo.INSTANCE.readProcStatus().vssInKb) * 1024 / 4294967296L;
    }

    public final long getMaxHeapSize() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory();
    }

    public final long getUsedHeapSize() {
        Runtime runtime = Runtime.getRuntime();
        // Measures the used part of the heap the VM has currently reserved, not of the maximum it
        // may grow to.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public final float getHeapUsageRatio() {
        // Example: 64 MiB used against a 256 MiB maximum gives 0.25. If the VM has no heap limit,
        // maxMemory is Long.MAX_VALUE and the ratio is near 0.
        return ((float) getUsedHeapSize()) / getMaxHeapSize();
    }

    public final long getTotalHeapSize() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory();
    }
}
