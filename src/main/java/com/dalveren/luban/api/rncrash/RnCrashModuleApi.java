/*
 * Declares a crash module that takes files through reportRnCrashData, reports stored data as a
 * suspend call, and exposes its cache directory and a file Lock.
 */
package com.dalveren.luban.api.rncrash;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.io.File;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RnCrashModuleApi {
    void reportRnCrashData(File file);

    Object reportExistsData(Continuation<? super Unit> continuation);

    FileCacheEntry cacheDir();

    Lock fileLock();
}
