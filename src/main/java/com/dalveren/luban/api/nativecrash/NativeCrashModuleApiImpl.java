/*
 * Stubs the native-crash API: getBinaryArch, fileLock and cacheDir each return null.
 * reportExistsData returns Unit.INSTANCE, so a Kotlin caller continues without suspending.
 */
package com.dalveren.luban.api.nativecrash;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NativeCrashModuleApiImpl implements NativeCrashModuleApi {
    @Override
    public String getBinaryArch() {
        return null;
    }

    @Override
    public Lock fileLock() {
        return null;
    }

    @Override
    public Object reportExistsData(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public FileCacheEntry cacheDir() {
        return null;
    }
}
