/*
 * Keeps one app-wide disk video cache and the ExoPlayer data-source and extractor setup built
 * around it, and measures download bandwidth. getInstance creates the single instance. The
 * constructor opens the SimpleCache first, then builds a CacheDataSource.Factory over that cache.
 * The factory reads cached files from disk and fetches misses over OkHttp, writing them back to
 * the cache in fragments. The OkHttp source reports transfers to transferListener. Its start and
 * end callbacks run on an IO executor and share the volatile byte, time and IP fields, from which
 * the end callback computes bandwidth.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.config;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.loguploader.UploaderPreferences;
import com.dalveren.sz.mmsplayer.ApolloSetting;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.module.MmsHttpConfig;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.OkHttpClient;

public class ExoPlayerManager {

    public final Context context = MmsPlayerUtils.appContext.getApplicationContext();
    /**
     * The prefetch task reads this same instance through getInstance, so bytes it prefetches are
     * found by playback reads through cacheFactory.
     */
    public SimpleCache simpleCache;
    public final CacheDataSource.Factory cacheFactory;
    public final ExtractorsFactory extractorSettings;

    /**
     * simpleCache must be assigned before createCacheFactory runs, because the factory and its
     * write sink capture this.simpleCache at build time.
     */
    public ExoPlayerManager() {
        if (simpleCache == null) {
            File cacheDirectory = new File(MmsPlayerUtils.getCacheDirectory());
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }

            // LRU eviction caps the directory at ApolloSetting.getMaxCacheSize, called with
            // 536870912 bytes (512 MiB) as its argument; the database provider keeps cache index
            // data in the app database.
            simpleCache = new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(ApolloSetting.getMaxCacheSize(536870912L)), new ExoDatabaseProvider(context));
        }

        cacheFactory = createCacheFactory();
        // Constant-bitrate seeking lets extractors seek in streams that have no seek index by
        // assuming a fixed bitrate.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // configure the extractor flags
        extractorsFactory.setConstantBitrateSeekingEnabled(true);
        extractorSettings = extractorsFactory;
    }

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed object.
     */
    public static volatile ExoPlayerManager instance;
    public String userAgent;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each building a cache on the same directory.
     */
    public static ExoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (ExoPlayerManager.class) {
                if (instance == null) {
                    instance = new ExoPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Baselines written in onTransferStart and read and advanced in onTransferEnd; both run on the
     * IO executor, so the fields are volatile.
     */
    public volatile long lastTotalRxBytes;
    public volatile long lastAppRxBytes;
    public volatile long totalDownloadBandwidth;
    public volatile long appDownloadBandwidth;
    public String serverIp;

    /**
     * Zero until the first transfer starts, so the first onTransferEnd before any start measures
     * against time zero.
     */
    public volatile long lastMeasuredTime = 0L;

    public CacheDataSource.Factory createCacheFactory() {

        OkHttpClient client = MmsHttpConfig.getInstance().getHttpClient();
        String userAgent = getUserAgent();
        // Already non-null here: all instance field initializers run before the constructor body,
        // including ones declared further down the class.
        TransferListener transferListener = this.transferListener;
        OkHttpDataSourceFactory okHttpDataSourceFactory = new OkHttpDataSourceFactory(client, userAgent, transferListener);
        String CACHE_PATH = MmsPlayerUtils.getCacheDirectory();
        File cacheDirectory = new File(CACHE_PATH);
        if(!cacheDirectory.exists())
            cacheDirectory.mkdirs();
        // Default fragment size is 52428800 bytes (50 MiB).
        long maxFileSize = 52428800L;
        HashMap<String, String> apolloSettings = ApolloSetting.playerTypeCache;
        // fragment size in MB, -1 when not configured
        int fragmentSize = UploaderPreferences.get(MmsPlayerUtils.appContext).prefs.getInt("fragmentSize", -1);
        if (fragmentSize != -1) {
            // A stored value of 8 gives 8 * 1024 * 1024 = 8388608 bytes per cache file; the long
            // literals keep the multiply in 64 bits.
            maxFileSize = fragmentSize * 1024L * 1024L;
        }
        MmsPlayerUtils.logMmsPlayer("MMSApolloSetting", "MAX_FILE_SIZE config from SP: " + fragmentSize + " MB, finally return " + maxFileSize + " B");
        // Reads go to cache files through FileDataSource and fall back to the OkHttp upstream;
        // upstream bytes are written through a sink that splits them into maxFileSize fragments.
        // The flag value is passed through to the factory unchanged.
        return new CacheDataSource.Factory()
                .setCache(this.simpleCache)
                .setUpstreamDataSourceFactory(okHttpDataSourceFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(this.simpleCache).setFragmentSize(maxFileSize))
                .setFlags(3);
    }

    /**
     * Builds the string from the app context once and returns the stored value on later calls; the
     * prefetch task rejects an empty result.
     */
    public String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) return userAgent;
        return userAgent = Util.getUserAgent(context, "exampleapp");
    }

    //for watch bandwidth
    public final LruCache<String, Long> requestStartTimes = new LruCache<>(100);

    /**
     * Passed to the OkHttp upstream factory, so only network reads made through cacheFactory reach
     * these callbacks.
     */
    public final TransferListener transferListener = new TransferListener() {
        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            // TrafficStats reads and the DNS lookup run on the IO executor instead of the thread
            // that starts the transfer.
            ChatNetworkUtils.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onTransferStart " + source.getUri());
                    // Device-wide and per-app received-byte counters become the baseline for the
                    // next onTransferEnd.
                    lastTotalRxBytes = TrafficStats.getTotalRxBytes();
                    if (context != null){
                        int uid = MmsPlayerUtils.getAppUid(context.getApplicationContext());
                        lastAppRxBytes = TrafficStats.getUidRxBytes(uid);
                    }
                    lastMeasuredTime = System.currentTimeMillis();
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onTransferStart " + source.getUri() + " mlastTotalDownloadbytes : " + lastTotalRxBytes +  " mLastMeassuredTime = " + lastMeasuredTime + " mLastAppDownloadBytes = " + lastAppRxBytes);
                    if (source.getUri() != null) {
                        // Keyed by URL string; the LruCache keeps at most 100 entries and drops
                        // the least recently used.
                        requestStartTimes.put(source.getUri().toString(), System.currentTimeMillis());
                        try {
                            // Resolves the URI host again and keeps the first address; serverIp
                            // holds the host of the most recently started transfer. A failed
                            // lookup is printed and leaves the previous value.
                            InetAddress address = InetAddress.getByName(source.getUri().getHost());
                            serverIp = address.getHostAddress();
                            MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "serverIP: " + serverIp);
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            ChatNetworkUtils.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    long currentTotalBytes = TrafficStats.getTotalRxBytes();
                    long currentTime = System.currentTimeMillis();
                    // Ends less than 2000 ms after the last measurement return early and leave the
                    // baselines unchanged, so the next end measures over a longer window.
                    if (Math.abs(currentTime - lastMeasuredTime) < 2000){
                        return;
                    }
                    // bandwidth as bits per millisecond since the last measurement
                    if (context != null){
                        int uid = MmsPlayerUtils.getAppUid(context.getApplicationContext());
                        long currentAppRxBytes = TrafficStats.getUidRxBytes(uid);
                        if (currentTime - lastMeasuredTime > 0) {
                            // Example: 500000 bytes received over 4000 ms gives 8 * 500000 / 4000
                            // = 1000 bits per ms. The > 0 check guards the division when the clock
                            // has moved backwards.
                            appDownloadBandwidth = 8 * (currentAppRxBytes - lastAppRxBytes) / (currentTime - lastMeasuredTime);
                            lastAppRxBytes = currentAppRxBytes;
                        }
                    }
                    if (currentTime - lastMeasuredTime > 0) {
                        totalDownloadBandwidth = 8 * (currentTotalBytes - lastTotalRxBytes) / (currentTime - lastMeasuredTime);
                    }
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onBytesTransferred: " + "  currentTotalBytes: " + currentTotalBytes + " mlastTotalDownloadbytes " + lastTotalRxBytes + " diff bytes = " + (currentTotalBytes - lastTotalRxBytes) + " currentTime = " + currentTime + " totalDownloadBandwidth = " + totalDownloadBandwidth);
                    // Advancing both baselines makes each measurement cover only the interval
                    // since the previous one.
                    lastTotalRxBytes = currentTotalBytes;
                    lastMeasuredTime = currentTime;
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onTransferEnd " + source.getUri());
                }
            });
        }
    };
}
