/*
 * Mutable record of app disk usage in bytes for the APK, data, cache and total, where -1 marks a
 * value replaced through the mask constructor.
 */
package com.dalveren.luban.module.storage.data;

public final class AppDiskInfo {
    /**
     * The fields are public and mutable while hashCode and equals read them, so changing one after
     * storing the object in a hash set or as a map key breaks lookup.
     */
    public long apkBytes;
    public long dataBytes;
    public long cacheBytes;
    public long totalBytes;

    public AppDiskInfo(long apkBytes, long dataBytes, long cacheBytes, long totalBytes) {
        this.apkBytes = apkBytes;
        this.dataBytes = dataBytes;
        this.cacheBytes = cacheBytes;
        this.totalBytes = totalBytes;
    }

    // Each set bit in defaultsMask replaces the matching value with -1
    public AppDiskInfo(long apkBytes, long dataBytes, long cacheBytes, long totalBytes, int defaultsMask) {
        // Example: mask 5 (bits 1 and 4) turns apkBytes and cacheBytes into -1 and keeps the other
        // two.
        this((defaultsMask & 1) != 0 ? -1L : apkBytes,
                (defaultsMask & 2) != 0 ? -1L : dataBytes,
                (defaultsMask & 4) != 0 ? -1L : cacheBytes,
                (defaultsMask & 8) != 0 ? -1L : totalBytes);
    }

    public AppDiskInfo() {
        // Mask 15 sets all four bits, so every field becomes -1 rather than 0.
        this(0L, 0L, 0L, 0L, 15);
    }

    @Override
    public String toString() {
        return "AppDiskInfo(apkBytes=" + apkBytes + ", dataBytes=" + dataBytes + ", cacheByte=" + cacheBytes + ", totalBytes=" + totalBytes + ')';
    }

    @Override
    public int hashCode() {
        long result = apkBytes;
        int resultInt = Long.hashCode(result);
        resultInt = resultInt * 31 + Long.hashCode(dataBytes);
        resultInt = resultInt * 31 + Long.hashCode(cacheBytes);
        resultInt = resultInt * 31 + Long.hashCode(totalBytes);
        return resultInt;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal; otherwise all four fields of another AppDiskInfo must
        // match.
        if (this != o) {
            if (o instanceof AppDiskInfo) {
                AppDiskInfo other = (AppDiskInfo) o;
                if (apkBytes == other.apkBytes && dataBytes == other.dataBytes && cacheBytes == other.cacheBytes && totalBytes == other.totalBytes) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
