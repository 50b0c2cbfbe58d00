/*
 * Reports a heap ceiling only after countThreshold consecutive polls in which the heap usage ratio
 * stays above ratioThreshold without dropping more than 0.05 below the previous poll.
 */
package com.dalveren.luban.module.koom.business.celling.watcher;

import com.dalveren.luban.base.logger.Logger2;
import com.dalveren.luban.common.utils.memory.MemoryMonitor;

public final class HeapWatcher implements MagicLoadCallback {
    private static final String TAG = "KOOM_HeapWatcher";

    public final float ratioThreshold;
    public final int countThreshold;

    public int overThresholdCount = 0;
    /**
     * Starts at 0, so the first poll can never fail the drop test.
     */
    public float lastRatio = 0;

    public HeapWatcher(float ratioTh, int countTh) {
        ratioThreshold = ratioTh;
        countThreshold = countTh;
    }

    @Override
    public boolean isOverLimit() {
        MemoryMonitor memoryMonitor = MemoryMonitor.INSTANCE;
        float heapRatio = memoryMonitor.getHeapUsageRatio();
        Logger2.logDebugIfEnabled(TAG, "heapRatio: " + heapRatio);
        // A drop of more than 0.05 counts as recovery and resets the streak. Example with
        // threshold 0.8 and count 3: 0.85, 0.82, 0.90 fires, but 0.90 followed by 0.84 resets.
        if (heapRatio > ratioThreshold && heapRatio >= lastRatio - 0.05f) {
            overThresholdCount++;
            Logger2.logDebugIfEnabled(TAG, "overThresholdCount: " + overThresholdCount +
                    '\n' + ", heapRatio: " + heapRatio +
                    "\"\n" + ", usedMem: " + (memoryMonitor.getUsedHeapSize() / 1048576L) + "mb" +
                    ", max: " + (memoryMonitor.getMaxHeapSize() / 1048576L) + "mb)");
        } else {
            overThresholdCount = 0;
        }
        lastRatio = heapRatio;
        return overThresholdCount >= countThreshold;
    }
}
