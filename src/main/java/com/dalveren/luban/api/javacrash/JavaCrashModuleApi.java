/*
 * Declares a Java-crash module that reports stored data through a suspend call and exposes its
 * cache directory and a file Lock.
 */
package com.dalveren.luban.api.javacrash;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface JavaCrashModuleApi {
    Object reportExistsData(Continuation<? super Unit> continuation);

    FileCacheEntry cacheDir();

    Lock fileLock();
}
