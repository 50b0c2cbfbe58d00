/*
 * Implements the IO API with stubs: reportWriteIOData ignores its file, and cacheDir and fileLock
 * return null.
 */
package com.dalveren.luban.api.io;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.io.File;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class IOModuleApiImpl implements IOModuleApi {
    @Override
    public void reportWriteIOData(File file) {
    }

    @Override
    public Object reportExistsData(Continuation<? super Unit> continuation) {
        // Returning Unit.INSTANCE rather than the coroutine suspended marker tells a Kotlin caller
        // the call has already finished, so the continuation is never resumed.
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
