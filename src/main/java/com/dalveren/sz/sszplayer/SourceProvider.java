/*
 * Builds and caches the single progressive MediaSource for this player's URL. The first call wraps
 * the app's registered OkHttpClient, or a new one, in a DefaultDataSourceFactory. When caching is
 * enabled, it puts a disk cache held in static LogUploadHelper fields in front of that factory.
 * Later calls return the same source. The data source and extractors factories stay on the
 * instance, load errors go to the player's RetryPolicy, and source events reach
 * mediaSourceListener on the player's handler.
 */
package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.exoplayer.BaseExoPlayer;
import com.dalveren.sz.exoplayer.ExoSourceProvider;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediaplayer.player.network.PlayerDataSourceFactory;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sszplayer.listeners.BandwidthWatcherListener;

import java.io.File;

import okhttp3.OkHttpClient;

public class SourceProvider
  extends BaseExoPlayer
  implements ExoSourceProvider
{
  /**
   * These fields are built on the first createMediaSource call and then reused. loadControl and
   * renderersFactory are filled lazily by PlayerComponentFactory.
   */
  public DataSource.Factory dataSourceFactory;
  public ExtractorsFactory extractorsFactory;
  public LoadControl loadControl;
  public MediaSource mediaSource;
  public RenderersFactory renderersFactory;
  
  public SourceProvider(PlayerConfig config)
  {
    super(config);
  }
  
  @Override
  public MediaSource createMediaSource()
  {
    // Once the source is built it is returned as is, so a later change to url does not affect it.
    if (this.mediaSource == null)
    {
      if (this.dataSourceFactory == null)
      {
        OkHttpClient sharedClient = SdkHelper.moduleRegistry.networkModule.getOkHttpClient();
        OkHttpClient client = sharedClient == null ? new OkHttpClient() : sharedClient;
        String userAgent = Util.getUserAgent(this.context, "shopeeMediaPlayer");
        BandwidthWatcherListener bandwidthListener = this.bandwidthListener;
        PlayerDataSourceFactory httpFactory = new PlayerDataSourceFactory(client, userAgent, bandwidthListener, null);
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(this.context, this.bandwidthListener, httpFactory);
        if (this.cacheEnabled)
        {
          Context context = this.context;
          // The cache is created once and shared.
          if (LogUploadHelper.cache == null)
          {
            // Prefers the app's external files directory. getExternalFilesDir returns null when
            // external storage is unavailable, and then the internal files directory is used. The
            // assignment inside the condition records the external directory when it exists.
            if (LogUploadHelper.cacheDir == null && (LogUploadHelper.cacheDir = context.getExternalFilesDir(null)) == null) {
              LogUploadHelper.cacheDir = context.getFilesDir();
            }
            File cacheFolder = new File(LogUploadHelper.cacheDir, "shopee_mediasdk_caches");
            // Evicts least recently used entries once the cache exceeds 104857600 bytes, which is
            // 100 MiB.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(104857600L);
            if (LogUploadHelper.databaseProvider == null) {
              LogUploadHelper.databaseProvider = new ExoDatabaseProvider(context);
            }
            DatabaseProvider databaseProvider = LogUploadHelper.databaseProvider;
            LogUploadHelper.cache = new SimpleCache(cacheFolder, evictor, databaseProvider);
          }
          Cache cache = LogUploadHelper.cache;
          FeatureToggle2.printLog("SSZMediaCacheComponentProvider", "buildCacheDataSource");
          // Cached data is written in fragments of up to 52428800 bytes, which is 50 MiB each.
          CacheDataSinkFactory sinkFactory = new CacheDataSinkFactory(cache, 52428800L);
          FileDataSource.Factory fileFactory = new FileDataSource.Factory();
          // Cache hits are read through FileDataSource, misses are fetched from upstreamFactory,
          // and the sink above writes fetched data into the cache.
          this.dataSourceFactory = new CacheDataSourceFactory(cache, upstreamFactory, fileFactory, sinkFactory, 3, null, null);
        }
        else
        {
          this.dataSourceFactory = upstreamFactory;
        }
      }
      DataSource.Factory factory = this.dataSourceFactory;
      if (this.extractorsFactory == null) {
        this.extractorsFactory = new DefaultExtractorsFactory();
      }
      ExtractorsFactory extractors = this.extractorsFactory;
      RetryPolicy retryPolicy = this.retryPolicy;
      AppTools.checkArgument(true);
      // url must be non-null, because Uri.parse throws on null.
      Uri uri = Uri.parse(this.url);
      // The loader pauses to check whether it should keep loading after every 1048576 bytes, which
      // is 1 MiB.
      MediaSource source = new ProgressiveMediaSource.Factory(factory, extractors)
          .setLoadErrorHandlingPolicy(retryPolicy)
          .setContinueLoadingCheckIntervalBytes(1048576)
          .createMediaSource(MediaItem.fromUri(uri));
      this.mediaSource = source;
      // The listener is registered only when the source is built, so repeated calls do not add it
      // twice.
      source.addEventListener(this.handler, this.mediaSourceListener);
    }
    return this.mediaSource;
  }
}
