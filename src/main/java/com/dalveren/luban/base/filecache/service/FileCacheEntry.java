package com.dalveren.luban.base.filecache.service;

import java.io.File;

/**
 * A cache location given as a File together with its name.
 */
public interface FileCacheEntry {
    File getFile();

    String getName();
}
