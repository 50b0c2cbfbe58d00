/*
 * Prefetches one video through the external MMC cache library instead of ExoPlayer's cache, as a
 * Runnable for a background executor. It makes sure the library is configured, and skips the URL
 * if the library reports a nonzero cached amount. Otherwise it registers an abort flag and asks
 * the library to cache the URL in the configured directory. Failures are logged and never escape
 * run.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.util.Log;

import com.velviria.player.videocache.MMCVideoCacheUtil;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MmcPrefetchTask implements Runnable {

  public final String url;
  public final long size;
  public final long duration;

  public MmcPrefetchTask(String url, long size, long duration) {
    this.url = url;
    this.size = size;
    this.duration = duration;
  }

  @Override
  public void run() {
    try {
      String url = this.url;
      MmcCacheHelper.initMmcCache();
      // getCached returns a pair whose second element is the cached byte count; unboxing it to
      // long throws if it is null, which the catch below logs as an error.
      long cachedSize = (Long) MMCVideoCacheUtil.getCached(url).second;
      if (cachedSize != 0) {
        MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "prefetchVideoWithMMC do not execute:" + ",size=" + size + ",duration=" + duration + ",url=" + this.url);
      } else {
        long bufferSize = VideoCacheUtils.calculateBufferSize(size, duration);
        AtomicBoolean aborted = new AtomicBoolean(false);
        // Registers under the same shared map and URL key as the ExoPlayer prefetch task.
        VideoCacheUtils.prefetchAbortFlags.put(this.url, aborted);
        String realUrl = this.url;
        long cacheSize = this.size;
        MmcCacheHelper.initMmcCache();
        // Caching is requested only when setup succeeded. It passes the full size field, and the
        // cache directory from mmcConfig, or a freshly computed path if the map has none.
        if (MmcCacheHelper.mmcInitialized) {
          HashMap<String, String> config = MmcCacheHelper.mmcConfig;
          String s = config.get("cache-dir-path");
          if (s == null) {
            s = MmcCacheHelper.getCacheDirPath();
          }
          MMCVideoCacheUtil.cache(realUrl, cacheSize, s);
        } else {
          MmsPlayerUtils.logMmsPlayer("MMCVideoCache", "init mmc cache failed");
        }
        MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "prefetchVideoWithMMC " + this.url + "," + bufferSize);
      }
    } catch (Throwable e) {
      try {
        if (e instanceof InterruptedException || e instanceof IOException) {
          MmsPlayerUtils.logMmsDebug(Log.getStackTraceString(e));
        } else {
          MmsPlayerUtils.logMmsError(e, "prefetchVideoWithMMC");
        }
      } catch (Throwable ignored) {
        // ignored
      }
    }
  }
}
