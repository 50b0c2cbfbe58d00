package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.upstream.b0;
import com.google.android.exoplayer2.upstream.cache.l;
import com.google.android.exoplayer2.upstream.cache.u;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.v;
import com.google.android.exoplayer2.upstream.z;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads the first bufferSize bytes of one URL into the manager's shared cache; runs on the
 * network executor.
 */
public class ExoPrefetchTask implements Runnable {

  public final String url;
  public final long size;
  public final long duration;

  public ExoPrefetchTask(String url, long size, long duration) {
    this.url = url;
    this.size = size;
    this.duration = duration;
  }

  @Override
  public void run() {
    try {
      // Any cached bytes at all, even a partial range, skip the prefetch.
      long cachedSize = PrefetchHelper.queryCachedSize(url);
      if (cachedSize > 0) {
        MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "prefetchVideoWithExo do not execute:" + "cachedSize="
            + cachedSize + ",size=" + size + ",duration=" + duration + ",url=" + url);
        return;
      }
      long bufferSize = PrefetchHelper.calculateBufferSize(size, duration);
      Uri uri = Uri.parse(url);
      // Range starting at byte 0 with length bufferSize.
      q dataSpec = new q(uri, 0L, bufferSize, null);
      AtomicBoolean aborted = new AtomicBoolean(false);
      // The flag is registered under the url before the download starts, and the same object is
      // passed to l.a below.
      PrefetchHelper.prefetchAbortFlags.put(url, aborted);
      Context context = MmsPlayerUtils.appContext.getApplicationContext();
      String userAgent = ExoPlayerManager.getInstance().getUserAgent();
      b0.e requestProperties = new b0.e();
      // An empty user agent throws here, before any request is made; the catch logs it as an
      // error.
      if (TextUtils.isEmpty(userAgent)) {
        throw new IllegalArgumentException();
      }
      v httpDataSource = new v(userAgent, null, 8000, 8000, false, requestProperties);
      t dataSource = new t(context.getApplicationContext(), httpDataSource);
      // The same cache instance that ExoPlayerManager's cacheFactory wraps.
      u simpleCache = ExoPlayerManager.getInstance().simpleCache;
      int bufferSize1 = l.a;
      z cacheReadDataSource = new z();
      com.google.android.exoplayer2.upstream.cache.c dataSink = new com.google.android.exoplayer2.upstream.cache.c(simpleCache, 5242880L, 20480);
      com.google.android.exoplayer2.upstream.cache.e cacheDataSource = new com.google.android.exoplayer2.upstream.cache.e(
              simpleCache, dataSource,
              cacheReadDataSource, dataSink,
              0, null,null);
      // Allocates a fresh 131072-byte buffer for each task.
      l.a(dataSpec, simpleCache, null,
              cacheDataSource,
              new byte[131072], null, 0,
              null, aborted, false);
      // Reached only when the caching call returns without throwing.
      MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "prefetchVideoWithExo cacheSize=" + bufferSize + ",url=" + url);
    } catch (Throwable e) {
      try {
        if (e instanceof InterruptedException || e instanceof IOException) {
          MmsPlayerUtils.logMmsDebug(Log.getStackTraceString(e));
        } else {
          MmsPlayerUtils.logMmsError(e, "prefetchVideoWithExo");
        }
      } catch (Throwable ignored) {
        // ignored
      }
    }
  }
}
