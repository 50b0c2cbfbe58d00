/*
 * Declares a native-crash module that exposes a binary architecture string, a file Lock, its cache
 * directory and a suspend report of stored data.
 */
package com.dalveren.luban.api.nativecrash;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NativeCrashModuleApi {
    String getBinaryArch();

    Lock fileLock();

    Object reportExistsData(Continuation<? super Unit> continuation);

    FileCacheEntry cacheDir();
}
