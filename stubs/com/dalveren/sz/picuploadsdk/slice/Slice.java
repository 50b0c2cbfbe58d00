package com.dalveren.sz.picuploadsdk.slice;

/**
 * Stand-in for the USS slice client (an outside storage service): one part of a file.
 */
public class Slice {
    public final int index;
    public final long offset;
    public final int length;

    public Slice(int index, long offset, int length) {
        this.index = index;
        this.offset = offset;
        this.length = length;
    }
}
