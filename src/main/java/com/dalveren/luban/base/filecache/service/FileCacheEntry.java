package com.dalveren.luban.base.filecache.service;

import java.io.File;

/**
 * A cache location given as a File together with its name.
 */
public interface FileCacheEntry {
    File getFile();

    String getName();

    /** The directory's path ending with a separator, ready for a file name to be appended. */
    default String getDirPath() {
        String path = getFile().getPath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
