package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import java.io.File;
import java.util.Comparator;

/**
 * Orders job folders newest first, so the first ones of a business are those to keep.
 */
public class JobFileComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
