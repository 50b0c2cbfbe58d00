package com.dalveren.luban.common.utils.cpu;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The process-wide CPU sampler: each update reads the system line of /proc/stat and keeps the
 * busy share of the time since the previous update.
 */
public final class CpuUsageMonitor {
    public static final CpuUsageMonitor INSTANCE = new CpuUsageMonitor();

    /** Busy share of the last period, 0 to 1; -1 before two samples or when /proc/stat can't be read. */
    public volatile float usage = -1f;

    public void update() {
        try {
            if (CpuStatFiles.procStatFile == null) {
                CpuStatFiles.procStatFile = new RandomAccessFile("/proc/stat", "r");
            }
            CpuStatFiles.procStatFile.seek(0);
            String[] fields = CpuStatFiles.procStatFile.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]);
            if (CpuStatFiles.lastTotalTicks != null && total > CpuStatFiles.lastTotalTicks) {
                usage = 1f - (float) (idle - CpuStatFiles.lastIdleTicks) / (total - CpuStatFiles.lastTotalTicks);
            }
            CpuStatFiles.lastIdleTicks = idle;
            CpuStatFiles.lastTotalTicks = total;
        } catch (IOException | RuntimeException e) {
            usage = -1f;
        }
    }
}
