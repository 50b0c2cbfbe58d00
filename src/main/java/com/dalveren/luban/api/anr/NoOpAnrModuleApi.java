/*
 * Implements the ANR module as a no-op. reportExistsData completes at once with Unit, and
 * reportAnrData ignores its file. cacheDir and fileLock return null, so callers must null-check
 * before using the directory or locking.
 */
package com.dalveren.luban.api.anr;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.io.File;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpAnrModuleApi implements AnrModuleApi {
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

  @Override
  public void reportAnrData(File file) {}
}
