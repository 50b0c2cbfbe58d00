/*
 * Declares a module that watches objects under a trace name and can be forced to dump. It exposes
 * hprofDir and outputDir, a file Lock, and a suspend report of stored data.
 */
package com.dalveren.luban.api.koom;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface KoomModuleApi {
    void addWatchObject(Object watchObj, String traceName);

    void forceDump();

    FileCacheEntry hprofDir();

    Lock fileLock();

    FileCacheEntry outputDir();

    Object reportExistsData(Continuation<? super Unit> continuation);
}
