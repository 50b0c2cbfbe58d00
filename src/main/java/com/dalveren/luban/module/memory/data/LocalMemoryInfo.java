/*
 * Immutable snapshot of process memory figures: total, native and Dalvik PSS, plus Dalvik heap
 * used and free, with value-based equality.
 */
package com.dalveren.luban.module.memory.data;

public final class LocalMemoryInfo {
    public final int totalPss;
    public final int nativePss;
    public final int dalvikPss;
    public final long dalvikHeapUsed;
    public final long dalvikHeapFree;

    public LocalMemoryInfo(int totalPss, int nativePss, int dalvikPss, long dalvikHeapUsed, long dalvikHeapFree) {
        this.totalPss = totalPss;
        this.nativePss = nativePss;
        this.dalvikPss = dalvikPss;
        this.dalvikHeapUsed = dalvikHeapUsed;
        this.dalvikHeapFree = dalvikHeapFree;
    }

    @Override
    public String toString() {
        return "LocalMemoryInfo(total_pss=" + totalPss + ", native_pss=" + nativePss + ", dalvik_pss=" + dalvikPss + ", dalvik_heap_used=" + dalvikHeapUsed + ", dalvik_heap_free=" + dalvikHeapFree + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order using the usual multiply-by-31 step. Longs go
        // through Long.hashCode, which mixes their high and low halves, so equal objects always
        // hash alike.
        int result = totalPss;
        result = result * 31 + nativePss;
        result = result * 31 + dalvikPss;
        result = result * 31 + Long.hashCode(dalvikHeapUsed);
        result = result * 31 + Long.hashCode(dalvikHeapFree);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when it is the same reference, or another LocalMemoryInfo whose five fields all
        // match; null or other types fail instanceof and give false.
        if (this != o) {
            if (o instanceof LocalMemoryInfo) {
                LocalMemoryInfo other = (LocalMemoryInfo) o;
                if (totalPss == other.totalPss && nativePss == other.nativePss && dalvikPss == other.dalvikPss && dalvikHeapUsed == other.dalvikHeapUsed && dalvikHeapFree == other.dalvikHeapFree) {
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
