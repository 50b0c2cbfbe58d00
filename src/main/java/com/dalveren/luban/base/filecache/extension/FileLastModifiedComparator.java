/*
 * Sorts File objects newest first. The second file is compared before the first, so modification
 * times 100 and 200 give 1.
 */
package com.dalveren.luban.base.filecache.extension;

import java.io.File;
import java.util.Comparator;

public final class FileLastModifiedComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
    }
}
