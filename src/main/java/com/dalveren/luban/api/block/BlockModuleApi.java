/*
 * Declares the block module's interface: a suspend-style report of existing data, its cache
 * directory entry, a lock guarding file access, and reporting of a single block data file.
 */
package com.dalveren.luban.api.block;

import com.dalveren.luban.base.filecache.service.FileCacheEntry;

import java.io.File;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BlockModuleApi {
  Object reportExistsData(Continuation<? super Unit> continuation);

  FileCacheEntry cacheDir();

  Lock fileLock();

  void reportBlockData(File file);
}
