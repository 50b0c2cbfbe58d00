package com.dalveren.sz.mmsplayer.player.exoplayer.config;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import androidx.collection.f;

import com.google.android.exoplayer2.database.c;
import com.google.android.exoplayer2.extractor.e;
import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.upstream.a0;
import com.google.android.exoplayer2.upstream.cache.s;
import com.google.android.exoplayer2.upstream.cache.u;
import com.google.android.exoplayer2.upstream.j0;
import com.google.android.exoplayer2.upstream.n;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.util.e0;
import com.dalveren.sz.loguploader.PreferenceStore;
import com.dalveren.sz.mmsplayer.ApolloSetting;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.module.MmsHttpConfig;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.szconfigurationcenter.ConfigurationCenter;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Process-wide holder for the player's disk cache, the cache-backed data source factory, extractor
 * settings, user agent and download bandwidth figures.
 */
public class ExoPlayerManager {

    public final Context context = MmsPlayerUtils.appContext.getApplicationContext();
    public u simpleCache;

    public final com.google.android.exoplayer2.upstream.cache.f cacheFactory;
    public final i extractorSettings;

    public ExoPlayerManager() {
        if (simpleCache == null) {
            File cacheDirectory = new File(MmsPlayerUtils.getCacheDirectory());
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }

            // 536870912 bytes (512 MiB) is the fallback size handed to
            // ApolloSetting.getMaxCacheSize.
            simpleCache = new u(cacheDirectory, new s(ApolloSetting.getMaxCacheSize(536870912L)), new c(context));
        }

        // Must come after the cache is created, because the factory captures simpleCache as it is
        // now. transferListener is already set, since field initializers run before the
        // constructor body.
        cacheFactory = createCacheFactory();
        e extractorsFactory = new e();
        // configure the extractor flags
        synchronized (extractorsFactory) {
            extractorsFactory.a = 1;
        }
        extractorSettings = extractorsFactory;
    }

    /**
     * Volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly built manager.
     */
    public static volatile ExoPlayerManager instance;
    public String userAgent;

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
     * Written by the transfer listener on IO executor threads. Volatile makes each field visible
     * on its own, not as a consistent snapshot across fields.
     */
    public volatile long lastTotalRxBytes;
    public volatile long lastAppRxBytes;
    /**
     * Bandwidth is in bits per millisecond, which equals kbit/s: 1,000,000 bytes in 4000 ms gives
     * 8,000,000 / 4000 = 2000.
     */
    public volatile long totalDownloadBandwidth;
    public volatile long appDownloadBandwidth;
    public String serverIp;

    /**
     * One baseline shared by every transfer; any transfer start resets it.
     */
    public volatile long lastMeasuredTime = 0L;

    /**
     * Builds the factory the players use: cache first, an OkHttp upstream that reports to
     * transferListener, and a cache writer whose size limit comes from preferences.
     */
    public com.google.android.exoplayer2.upstream.cache.f createCacheFactory() {

        OkHttpClient client = MmsHttpConfig.getInstance().getOkHttpClient();
        String userAgent = getUserAgent();
        j0 transferListener = this.transferListener;
        com.google.android.exoplayer2.ext.okhttp.b okHttpDataSourceFactory = new com.google.android.exoplayer2.ext.okhttp.b(client, userAgent, transferListener);
        String CACHE_PATH = MmsPlayerUtils.getCacheDirectory();
        File cacheDirectory = new File(CACHE_PATH);
        if(!cacheDirectory.exists())
            cacheDirectory.mkdirs();
        // Default of 52428800 bytes (50 MiB), used when no fragmentSize is stored.
        long maxFileSize = 52428800L;
        HashMap<String, String> apolloSettings = ApolloSetting.settings;
        // Fails with NullPointerException here if ConfigurationCenter.getInstance returns null.
        Objects.requireNonNull(ConfigurationCenter.getInstance());
        // fragment size in MB, -1 when not configured
        int fragmentSize = PreferenceStore.getInstance(ChatNetworkUtils.environment.context).preferences.getInt("fragmentSize", -1);
        if (fragmentSize != -1) {
            // Long arithmetic avoids int overflow, so 8 gives 8388608 bytes. Any value other than
            // -1 is taken as is, so 0 gives 0.
            maxFileSize = fragmentSize * 1024L * 1024L;
        }
        MmsPlayerUtils.logMmsPlayer("MMSApolloSetting", "MAX_FILE_SIZE config from SP: " + fragmentSize + " MB, finally return " + maxFileSize + " B");
        return new com.google.android.exoplayer2.upstream.cache.f(
                this.simpleCache,
                okHttpDataSourceFactory,
                new a0(),
                new com.google.android.exoplayer2.upstream.cache.d(this.simpleCache, maxFileSize),
                3,
                null,
                null);
    }

    /**
     * Memoised after the first non-empty result; an empty result is computed again on the next
     * call.
     */
    public String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) return userAgent;
        return userAgent = e0.u(context, "exampleapp");
    }

    //for watch bandwidth
    public final f<String, Long> requestStartTimes = new f<>(100);

    /**
     * The start and end callbacks post their work to the IO executor. This keeps the TrafficStats
     * reads and the blocking DNS lookup off the thread that reports the transfer.
     */
    public final j0 transferListener = new j0() {
        @Override
        public void W(n source, q dataSpec, boolean isNetwork) {
        }

        @Override
        public void M(n source, q dataSpec, boolean isNetwork) {
            ChatNetworkUtils.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onTransferStart " + source.d());
                    // Snapshot of device-wide and app received bytes plus the time; the end
                    // callback measures against these.
                    lastTotalRxBytes = TrafficStats.getTotalRxBytes();
                    if (context != null){
                        int uid = MmsPlayerUtils.getAppUid(context.getApplicationContext());
                        lastAppRxBytes = TrafficStats.getUidRxBytes(uid);
                    }
                    lastMeasuredTime = System.currentTimeMillis();
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onTransferStart " + source.d() + " mlastTotalDownloadbytes : " + lastTotalRxBytes +  " mLastMeassuredTime = " + lastMeasuredTime + " mLastAppDownloadBytes = " + lastAppRxBytes);
                    if (source.d() != null) {
                        // Keyed by the full URI string; the value is the start time in ms.
                        requestStartTimes.put(source.d().toString(), System.currentTimeMillis());
                        try {
                            // Blocking lookup. On UnknownHostException, serverIp keeps the last
                            // resolved address.
                            InetAddress address = InetAddress.getByName(source.d().getHost());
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
        public void u(n source, q dataSpec, boolean isNetwork, int bytesTransferred) {

        }

        @Override
        public void g(n source, q dataSpec, boolean isNetwork) {
            ChatNetworkUtils.getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    long currentTotalBytes = TrafficStats.getTotalRxBytes();
                    long currentTime = System.currentTimeMillis();
                    // Skips the sample, without moving the baseline, if less than 2000 ms have
                    // passed since the last start or end. Math.abs also skips a clock jump back of
                    // under 2 s. A larger jump back fails the > 0 checks below but still resets
                    // the baseline.
                    if (Math.abs(currentTime - lastMeasuredTime) < 2000){
                        return;
                    }
                    // bandwidth as bits per millisecond since the last measurement
                    if (context != null){
                        int uid = MmsPlayerUtils.getAppUid(context.getApplicationContext());
                        long currentAppRxBytes = TrafficStats.getUidRxBytes(uid);
                        if (currentTime - lastMeasuredTime > 0) {
                            appDownloadBandwidth = 8 * (currentAppRxBytes - lastAppRxBytes) / (currentTime - lastMeasuredTime);
                            lastAppRxBytes = currentAppRxBytes;
                        }
                    }
                    if (currentTime - lastMeasuredTime > 0) {
                        totalDownloadBandwidth = 8 * (currentTotalBytes - lastTotalRxBytes) / (currentTime - lastMeasuredTime);
                    }
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onBytesTransferred: " + "  currentTotalBytes: " + currentTotalBytes + " mlastTotalDownloadbytes " + lastTotalRxBytes + " diff bytes = " + (currentTotalBytes - lastTotalRxBytes) + " currentTime = " + currentTime + " totalDownloadBandwidth = " + totalDownloadBandwidth);
                    // The baseline advances even when the > 0 checks skipped the calculation.
                    lastTotalRxBytes = currentTotalBytes;
                    lastMeasuredTime = currentTime;
                    MmsPlayerUtils.logMmsPlayer("ExoPlayerManager", "onTransferEnd " + source.d());
                }
            });
        }
    };
}
