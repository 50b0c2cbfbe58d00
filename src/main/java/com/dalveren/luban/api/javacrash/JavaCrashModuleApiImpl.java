/*
 * Stubs the Java-crash API: cacheDir and fileLock return null, and reportExistsData returns
 * Unit.INSTANCE, which Kotlin callers read as finishing without suspending.
 */
package com.dalveren.luban.api.javacrash;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class JavaCrashModuleApiImpl implements JavaCrashModuleApi {
    @Override
    public Object reportExistsData(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public FileCacheEntry cacheDir() {
        return null;
    }

    @Override
    public Lock fileLock() {
        return null;
    }
}
