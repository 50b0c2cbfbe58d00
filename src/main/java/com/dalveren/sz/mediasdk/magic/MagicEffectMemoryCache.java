/*
 * Process-wide holder for magic effect state, keyed by strings built from a magic type and a media
 * type. It keeps one MagicEffectHelper per key, along with tables, entity lists and browsing
 * history. Through a lifecycle listener it pauses the shared download client when the app goes to
 * the background and resumes it in the foreground. getInstance creates the single instance lazily
 * and registers the listener again if releaseAllCache dropped it. The maps are plain HashMaps and
 * are read and written without locks.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicEffectMemoryCache {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile MagicEffectMemoryCache instance;
    public Map<String, MagicEffectHelper> magicHelperCache = new HashMap<>();
    public Map<String, Map<String, List<SSZMediaMagicEffectEntity>>> entityCache = new HashMap<>();//二级
    public Map<String, List<SSZMediaMagicTable>> tableCache = new HashMap<>();
    public Map<String, BrowsingHistory> browsingHistoryMap = new HashMap<>();
    /**
     * Only read in this class. While it is null, both lifecycle callbacks just log.
     */
    public DownloadClient downloadManager;
    public AppLifecycleListener lifecycleListener;

    public MagicEffectMemoryCache() {
        // Registering in the constructor means lifecycleListener stays non-null until
        // releaseAllCache clears it.
        lifecycleListener = new AppLifecycleListener(this);
        MediaSDKProcessLifecycleObserver.Holder.INSTANCE.addListener(lifecycleListener);
    }

    /**
     * The lock is taken only while instance is still null, or to register the lifecycle listener
     * again after releaseAllCache removed it.
     */
    public static MagicEffectMemoryCache getInstance() {
        if (instance == null) {
            synchronized (MagicEffectMemoryCache.class) {
                if (instance == null) {
                    instance = new MagicEffectMemoryCache();
                }
            }
        }
        MagicEffectMemoryCache cache = instance;
        // After releaseAllCache the same instance is kept but has no listener. The next call
        // registers a fresh one, checking again inside the lock so that two threads cannot both
        // add one.
        if (cache.lifecycleListener == null) {
            synchronized (MagicEffectMemoryCache.class) {
                if (cache.lifecycleListener == null) {
                    cache.lifecycleListener = new AppLifecycleListener(cache);
                    MediaSDKProcessLifecycleObserver.Holder.INSTANCE.addListener(cache.lifecycleListener);
                }
            }
        }
        return cache;
    }

    /**
     * Joins the magic type number and a media label with no separator. For example, (0, 1) gives
     * "0photo", (1, 2) gives "1video", and media type 5 with magic type 0 gives "0none".
     */
    public static String getMemoryCacheKey(int magicType, int mediaType) {
        String mediaTypeStr = "none";
        if (mediaType == 1) {
            mediaTypeStr = "photo";
        } else if (mediaType == 2) {
            mediaTypeStr = "video";
        }

        FeatureToggle2.trace("MagicEffectMemoryCache","Magic getMemoryCacheKey: " + magicType + mediaTypeStr);

        return magicType + mediaTypeStr;
    }

    /**
     * Removes the entry under the same key that getBrowsingHistory reads, so a later get for that
     * pair returns null.
     */
    public void clearBrowsingHistory(int type, int mediaType) {
        FeatureToggle2.log("MagicEffectMemoryCache","clearBrowsingHistory: type = " + type + " mediaType = " + mediaType);
        String key = getMemoryCacheKey(type, mediaType);
        browsingHistoryMap.remove(key);
    }

    public BrowsingHistory getBrowsingHistory(int type, int mediaType) {
        String key = getMemoryCacheKey(type, mediaType);
        FeatureToggle2.log("MagicEffectMemoryCache","getBrowsingHistory: type = " + type + " mediaType = " + mediaType + " key = " + key);
        return browsingHistoryMap.get(key);
    }

    public MagicEffectHelper getMagicHelper(int magicType, int mediaType, String jobId, Context context) {
        String key = getMemoryCacheKey(magicType, mediaType);
        FeatureToggle2.log("MagicEffectMemoryCache","getMagicHelper: magicType = " + magicType + " mediaType = " + mediaType + " jobId = " + jobId + " key = " + key);
        // Type 0 helpers are built with the real media type, and any other magic type is built
        // with -1. The cache key still includes the caller's media type, so (1, 1) and (1, 2) get
        // separate helpers, both constructed with -1.
        if (magicType == 0){
            // A helper is created only on the first request for a key. Later calls return the
            // cached one even if jobId or context differ.
            if (magicHelperCache.get(key) == null) {
                magicHelperCache.put(key, new MagicEffectHelper(context, magicType, mediaType, jobId));
            }
        } else {
            if (magicHelperCache.get(key) == null) {
                magicHelperCache.put(key, new MagicEffectHelper(context, magicType,-1, jobId));
            }
        }

        return magicHelperCache.get(key);
    }

    /**
     * Empties the caches and detaches the lifecycle listener. The instance itself stays and is
     * reused by later getInstance calls.
     */
    public void releaseAllCache() {
        FeatureToggle2.trace("MagicEffectMemoryCache","releaseAllCache");
        if (tableCache != null) {
            tableCache.clear();
        }
        if (entityCache != null) {
            entityCache.clear();
        }

        if (magicHelperCache != null) {
            Collection<MagicEffectHelper> magicHelpers = magicHelperCache.values();
            // Each cached helper is released before the map is cleared. browsingHistoryMap and
            // downloadManager are left untouched by this method.
            for (MagicEffectHelper magicEffectLoader : magicHelpers) {
                magicEffectLoader.release();
            }
            magicHelperCache.clear();
        }
        if (lifecycleListener != null) {
            // Removing and nulling the listener under the same class lock that getInstance uses
            // for registration keeps the two from interleaving.
            synchronized (MagicEffectMemoryCache.class) {
                MediaSDKProcessLifecycleObserver.Holder.INSTANCE.removeListener(lifecycleListener);
                lifecycleListener = null;
            }
        }
    }

    /**
     * Plain value holder stored in browsingHistoryMap. This class only reads and removes entries
     * by key and never puts them.
     */
    public static class BrowsingHistory {
        public String value;
        public int type;
        public int mediaType;
    }

    public static class AppLifecycleListener implements MediaSDKProcessLifecycleObserver.AppStateListener {
        /**
         * Held weakly, so the observer's list of listeners does not by itself keep the cache
         * reachable.
         */
        public final WeakReference<MagicEffectMemoryCache> cacheRef;

        public AppLifecycleListener(MagicEffectMemoryCache cache) {
            this.cacheRef = new WeakReference<>(cache);
        }

        @Override
        public void onAppChangeToForeground() {
            // If the cache has been collected or no download client is set, nothing is resumed and
            // only a log line is written.
            if (cacheRef.get() != null && cacheRef.get().downloadManager != null) {
                FeatureToggle2.log("MagicEffectMemoryCache","onAppChangeToForeground: 恢复下载");
                cacheRef.get().downloadManager.resumeAll();
            } else {
                FeatureToggle2.log("MagicEffectMemoryCache","onAppChangeToForeground: no need to resume");
            }
        }

        @Override
        public void onAppChangeToBackground() {
            // Pauses every download of the shared client on going to the background;
            // onAppChangeToForeground resumes them.
            if (cacheRef.get() != null && cacheRef.get().downloadManager != null) {
                FeatureToggle2.log("MagicEffectMemoryCache","onAppChangeToBackground: 暂停全部下载");
                cacheRef.get().downloadManager.pauseAll();
            } else {
                FeatureToggle2.log("MagicEffectMemoryCache","onAppChangeToBackground: no need to pause");
            }
        }
    }
}
