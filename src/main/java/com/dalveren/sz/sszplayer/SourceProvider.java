package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.source.l;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.source.x;
import com.google.android.exoplayer2.t0;
import com.google.android.exoplayer2.upstream.a0;
import com.google.android.exoplayer2.upstream.cache.s;
import com.google.android.exoplayer2.upstream.n;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.okhttpclient.InterceptingOkHttpClientProvider;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.exoplayer.BaseExoPlayer;
import com.dalveren.sz.exoplayer.ExoSourceProvider;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediaplayer.player.network.PlayerDataSourceFactory;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sszplayer.listeners.BandwidthWatcherListener;

import java.io.File;
import java.util.Objects;

import okhttp3.OkHttpClient;

public class SourceProvider
  extends BaseExoPlayer
  implements ExoSourceProvider
{
  public n.a dataSourceFactory;
  public i extractorsFactory;
  public e0 loadControl;
  public u mediaSource;
  public t0 renderersFactory;
  
  public SourceProvider(PlayerConfig config)
  {
    super(config);
  }
  
  @Override
  public u createMediaSource()
  {
    // Built once. Later calls return the same source even if url or the factories change.
    if (this.mediaSource == null)
    {
      if (this.dataSourceFactory == null)
      {
        // Throws NullPointerException when the network module is missing, before any factory is
        // built.
        Objects.requireNonNull(SdkHelper.moduleRegistry.networkModule);
        OkHttpClient sharedClient = InterceptingOkHttpClientProvider.client;
        // With no shared client, a new OkHttpClient is made for this source.
        OkHttpClient client = sharedClient == null ? new OkHttpClient() : sharedClient;
        String userAgent = com.google.android.exoplayer2.util.e0.u(this.context, "shopeeMediaPlayer");
        BandwidthWatcherListener bandwidthListener = this.bandwidthListener;
        PlayerDataSourceFactory httpFactory = new PlayerDataSourceFactory(client, userAgent, bandwidthListener, null);
        com.google.android.exoplayer2.upstream.u upstreamFactory = new com.google.android.exoplayer2.upstream.u(this.context, this.bandwidthListener, httpFactory);
        // With caching off, reads go straight through upstreamFactory.
        if (this.cacheEnabled)
        {
          Context context = this.context;
          // The cache is created once and shared.
          if (LogUploadHelper.cache == null)
          {
            // Tries the external files dir first and falls back to the internal files dir when
            // that is null. The cache is static, so the first caller's context fixes the folder
            // for every later source.
            if (LogUploadHelper.cacheDir == null && (LogUploadHelper.cacheDir = context.getExternalFilesDir(null)) == null) {
              LogUploadHelper.cacheDir = context.getFilesDir();
            }
            File cacheFolder = new File(LogUploadHelper.cacheDir, "shopee_mediasdk_caches");
            // 104857600 is 100 * 1024 * 1024.
            s evictor = new s(104857600L);
            if (LogUploadHelper.databaseProvider == null) {
              LogUploadHelper.databaseProvider = new com.google.android.exoplayer2.database.c(context);
            }
            com.google.android.exoplayer2.database.b databaseProvider = LogUploadHelper.databaseProvider;
            LogUploadHelper.cache = new com.google.android.exoplayer2.upstream.cache.u(cacheFolder, evictor, databaseProvider);
          }
          com.google.android.exoplayer2.upstream.cache.b cache = LogUploadHelper.cache;
          FeatureToggle2.printLog("SSZMediaCacheComponentProvider", "buildCacheDataSource");
          // 52428800 is 50 * 1024 * 1024.
          com.google.android.exoplayer2.upstream.cache.d sinkFactory = new com.google.android.exoplayer2.upstream.cache.d(cache, 52428800L);
          a0 fileFactory = new a0();
          this.dataSourceFactory = new com.google.android.exoplayer2.upstream.cache.f(cache, upstreamFactory, fileFactory, sinkFactory, 3, null, null);
        }
        else
        {
          this.dataSourceFactory = upstreamFactory;
        }
      }
      n.a factory = this.dataSourceFactory;
      if (this.extractorsFactory == null) {
        this.extractorsFactory = new com.google.android.exoplayer2.extractor.e();
      }
      i extractors = this.extractorsFactory;
      RetryPolicy retryPolicy = this.retryPolicy;
      AppTools.checkArgument(true);
      Uri uri = Uri.parse(this.url);
      // 1048576 is 1024 * 1024.
      l source = new x(uri, factory, extractors, retryPolicy, null, 1048576, null);
      this.mediaSource = source;
      source.c(this.handler, this.mediaSourceListener);
    }
    return this.mediaSource;
  }
}
