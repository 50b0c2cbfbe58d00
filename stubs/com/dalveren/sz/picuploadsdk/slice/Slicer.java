package com.dalveren.sz.picuploadsdk.slice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the USS slice client (an outside storage service): cuts a file into parts of
 * sliceSize bytes (the last one shorter).
 */
public class Slicer {
    public final File file;
    public final long totalSize;
    public final int retryCount;
    public final List<Slice> slices = new ArrayList<>();

    public Slicer(File file, int sliceSize, int retryCount) {
        this.file = file;
        this.totalSize = file.length();
        this.retryCount = retryCount;
        int size = sliceSize > 0 ? sliceSize : 1024 * 1024;
        long offset = 0;
        int index = 0;
        do {
            int length = (int) Math.min(size, totalSize - offset);
            slices.add(new Slice(index++, offset, length));
            offset += length;
        } while (offset < totalSize);
    }
}
