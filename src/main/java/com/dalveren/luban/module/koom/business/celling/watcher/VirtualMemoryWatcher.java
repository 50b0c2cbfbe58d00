/*
 * Watches virtual address space use in 32-bit processes only. It reports a ceiling after
 * countThreshold consecutive polls where the used share stays above rateThreshold without falling
 * more than 0.05 below the previous poll.
 */
package com.dalveren.luban.module.koom.business.celling.watcher;

import com.dalveren.luban.base.logger.Logger2;
import com.dalveren.luban.common.utils.system.SystemInfo;

public final class VirtualMemoryWatcher implements MagicLoadCallback {
    private static final String TAG = "KOOM_VirtualMemoryWatcher";

    public final float rateThreshold;
    public final int countThreshold;

    public float lastRate = 0f;
    public int overThresholdCount = 0;

    public VirtualMemoryWatcher(float vmRateThreshold, int vmCountThreshold) {
        rateThreshold = vmRateThreshold;
        countThreshold = vmCountThreshold;
    }

    @Override
    public boolean isOverLimit() {
        Logger2.logDebugIfEnabled(TAG, "is64Bit: " + SystemInfo.INSTANCE.is64Bit());
        if (SystemInfo.INSTANCE.is64Bit()) {
            // A 64-bit process never reports, and its streak and last rate are left untouched.
            return false;
        }
        // Share of the 4 GB 32-bit address space in use
        float vmRate = 1.0f * SystemInfo.INSTANCE.readProcStatus().vssInKb * 1024 / (0x100000000L);
        // Example: a VSS of 3145728 KB gives 3221225472 / 4294967296 = 0.75.
        Logger2.logDebugIfEnabled(TAG, "vmRate = " + vmRate);
        if (vmRate > rateThreshold && vmRate >= lastRate - 0.05f) {
            overThresholdCount++;
            Logger2.logDebugIfEnabled(TAG, "VirtualMemoryWatcher: overThresholdCount: " + overThresholdCount + " ," + " vmRate: " + vmRate);
        } else {
            overThresholdCount = 0;
        }
        lastRate = vmRate;
        return overThresholdCount >= countThreshold;
    }
}
