/*
 * Declares an IO module that reports written files and stored data, and exposes its cache
 * directory and a Lock for its files.
 */
package com.dalveren.luban.api.io;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.io.File;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface IOModuleApi {
    void reportWriteIOData(File file);

    Object reportExistsData(Continuation<? super Unit> continuation);

    FileCacheEntry cacheDir();

    Lock fileLock();
}
