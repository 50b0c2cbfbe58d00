/*
 * Prefetches the start of one video into the shared ExoPlayer disk cache, as a Runnable meant for
 * a background executor. It does nothing if any bytes of the URL are already cached. Otherwise it
 * downloads the first calculateBufferSize bytes over HTTP through a CacheDataSource. That source
 * writes into the SimpleCache owned by ExoPlayerManager. An abort flag registered under the URL
 * lets the download be cancelled mid-way.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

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
      // Any cached byte, even a partial earlier prefetch, is enough to skip; a zero result goes on
      // to download.
      long cachedSize = VideoCacheUtils.queryCachedSize(url);
      if (cachedSize > 0) {
        MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "prefetchVideoWithExo do not execute:" + "cachedSize="
            + cachedSize + ",size=" + size + ",duration=" + duration + ",url=" + url);
        return;
      }
      long bufferSize = VideoCacheUtils.calculateBufferSize(size, duration);
      Uri uri = Uri.parse(url);
      // Requests bytes from position 0 with length bufferSize, so only the head of the file is
      // fetched.
      DataSpec dataSpec = new DataSpec(uri, 0L, bufferSize);
      AtomicBoolean aborted = new AtomicBoolean(false);
      // Stores the flag in the shared map under this URL; a later prefetch of the same URL
      // replaces the entry.
      VideoCacheUtils.prefetchAbortFlags.put(url, aborted);
      Context context = MmsPlayerUtils.appContext.getApplicationContext();
      String userAgent = ExoPlayerManager.getInstance().getUserAgent();
      // An empty user agent throws here and is logged as an error by the catch below.
      if (TextUtils.isEmpty(userAgent)) {
        throw new IllegalArgumentException();
      }
      // Cross-protocol redirects are refused, and connecting or reading gives up after 8000 ms
      // each.
      DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
          .setUserAgent(userAgent)
          .setConnectTimeoutMs(8000)
          .setReadTimeoutMs(8000)
          .setAllowCrossProtocolRedirects(false);
      DefaultDataSource dataSource = new DefaultDataSource(context.getApplicationContext(),
          httpDataSourceFactory.createDataSource());
      SimpleCache simpleCache = ExoPlayerManager.getInstance().simpleCache;
      FileDataSource cacheReadDataSource = new FileDataSource();
      // Writes into the shared cache in fragments of 5242880 bytes (5 MiB) through a 20480-byte
      // buffer.
      CacheDataSink dataSink = new CacheDataSink(simpleCache, 5242880L, 20480);
      CacheDataSource cacheDataSource = new CacheDataSource(
              simpleCache, dataSource,
              cacheReadDataSource, dataSink,
              0, null);
      // The writer stops at the next progress report once the prefetch is aborted.
      final CacheWriter[] writer = new CacheWriter[1];
      // The one-element array gives the lambda a final reference it can read before writer[0] is
      // assigned; the null check covers that window.
      writer[0] = new CacheWriter(cacheDataSource, dataSpec, new byte[131072],
          (requestLength, bytesCached, newBytesCached) -> {
            if (aborted.get() && writer[0] != null) {
              writer[0].cancel();
            }
          });
      // Blocks this executor thread until bufferSize bytes are cached, the stream ends, the writer
      // is cancelled or an error is thrown.
      writer[0].cache();
      MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "prefetchVideoWithExo cacheSize=" + bufferSize + ",url=" + url);
    } catch (Throwable e) {
      try {
        // Interruptions and I/O failures go only to the debug log, other failures to the error
        // log; a failure while logging is swallowed so nothing escapes run.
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
