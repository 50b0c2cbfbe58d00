/*
 * Detects sudden heap growth on each isOverLimit poll. It reports over-limit when MemoryMonitor's
 * heap usage ratio exceeds ratioThreshold, or when used heap has grown by more than
 * deltaThresholdKb since the last sample that passed.
 */
package com.dalveren.luban.module.koom.business.celling.watcher;

import com.dalveren.luban.base.logger.Logger2;
import com.dalveren.luban.common.utils.memory.MemoryMonitor;

public final class FastHugeMemoryWatcher implements MagicLoadCallback {
    private static final String TAG = "KOOM_FastHugeMemoryWatcher";

    public final float ratioThreshold;
    /**
     * Max allowed heap growth (cur - last) in KB between two checks.
     */

    public final long deltaThresholdKb;

    /**
     * Baseline in bytes from the last call that returned false; zero means there is no sample yet,
     * which skips the delta test on the first call.
     */
    public long lastUsedBytes;

    public FastHugeMemoryWatcher(float ratioThreshold, long deltaThresholdKb) {
        this.ratioThreshold = ratioThreshold;
        this.deltaThresholdKb = deltaThresholdKb;
    }

    @Override
    public boolean isOverLimit() {
        MemoryMonitor memoryMonitor = MemoryMonitor.INSTANCE;
        float curHeapRatio = memoryMonitor.getHeapUsageRatio();
        Logger2.logDebugIfEnabled(TAG, "heapRatio: " + curHeapRatio);
        if (curHeapRatio > ratioThreshold) {
            Logger2.logDebugIfEnabled(TAG, "fast huge memory allocated detected, " +
                    "high memory watermark, current ratio is " + curHeapRatio);
            return true;
        }
        long curUsedBytes = memoryMonitor.getUsedHeapSize();
        long deltaKb = (curUsedBytes - lastUsedBytes) / 1024;
        Logger2.logDebugIfEnabled(TAG, "cur: " + curUsedBytes + ", last: "
                + lastUsedBytes + ", delta: " + deltaKb + "KB" + ", heapMaxDeltaThreshold: " + deltaThresholdKb);
        // Example: with a 102400 KB threshold, going from 200 MB to 350 MB gives 153600 KB and
        // triggers; a shrinking heap gives a negative delta and never does.
        if (lastUsedBytes != 0 && deltaKb > deltaThresholdKb) {
            Logger2.logDebugIfEnabled(TAG, "fast huge memory allocated detected, " +
                    "over the delta threshold! memroy delta is " + deltaKb + " KB");
            return true;
        }
        // The baseline moves only when the check passes, so after a trigger the next call still
        // measures growth from the older sample.
        lastUsedBytes = curUsedBytes;
        return false;
    }
}
