/*
 * Stubs the crash API: reportRnCrashData ignores its file, and cacheDir and fileLock return null.
 * reportExistsData returns Unit.INSTANCE, so a Kotlin caller proceeds at once.
 */
package com.dalveren.luban.api.rncrash;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.io.File;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RnCrashModuleApiImpl implements RnCrashModuleApi {
    @Override
    public void reportRnCrashData(File file) {
    }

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
