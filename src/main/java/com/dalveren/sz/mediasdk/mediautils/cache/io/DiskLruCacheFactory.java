/*
 * Hands out one DiskLruCacheHelper per resource type, cached in a map and built over the directory
 * the shared path resolver gives for that type. CacheManager2 sets the map, config and appVersion.
 * The map must be assigned before getHelper is called, since getHelper reads it directly.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.CachePathResolver;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskLruCacheFactory {

    public static volatile DiskLruCacheFactory instance;

    public SSZMediaCacheConfig config;

    public ConcurrentHashMap<Integer, DiskLruCacheHelper> helperMap;

    public long appVersion;

    public static DiskLruCacheFactory getInstance() {
        if (instance == null) {
            synchronized (DiskLruCacheFactory.class) {
                if (instance == null) {
                    instance = new DiskLruCacheFactory();
                }
            }
        }
        return instance;
    }

    public DiskLruCacheHelper getHelper(int resType) {
        // Locking on the factory makes the check and the put one step, so two threads cannot build
        // separate helpers for the same type.
        synchronized (this) {
            String cacheDir = CachePathResolver.SingletonHolder.instance.resolveDir(resType);
            String journalPath = cacheDir + "journal";
            // If the journal file is missing from the type's directory, a new helper is built even
            // when one is already cached.
            boolean reBuild = !new File(journalPath).exists();

            FeatureToggle2.logDebug("DiskLruCacheFactory", "generate: resType: " + resType + " cacheDir: " + cacheDir + " journalPath: " + journalPath + " reBuildCache: " + reBuild);

            if (reBuild || !helperMap.containsKey(resType) || helperMap.get(resType) == null) {
                FeatureToggle2.logDebug("DiskLruCacheFactory", "generate: " + "put in helperMap for resType: " + resType);
                helperMap.put(resType, createHelper(resType));
            }
            return helperMap.get(resType);
        }
    }

    public final DiskLruCacheHelper createHelper(int resType) {
        FeatureToggle2.log("DiskLruCacheFactory", "build cache helper: resType: " + resType);
        // Without a config, the cleanup factor is 0.5 and the size threshold is 200. The threshold
        // is multiplied by 1024 * 1024, so 200 becomes 209,715,200 bytes.
        float cacheCleanupFactor = 0.5f;
        if (config != null) {
            cacheCleanupFactor = config.getCleanupFactor();
        }
        switch (resType) {
            case 101:
            case 102:
            case 104:
            case 105:
            case 106:
                // The listed types share one helper setup. Each uses the resolved directory, a
                // value count of 1, the threshold in bytes, the cleanup factor and the app
                // version.
                return new DiskLruCacheHelper(CachePathResolver.SingletonHolder.instance.resolveDir(resType), 1, (long) ((config != null ? config.getCacheCleanupThreshold() : 200f) * 1024 * 1024), cacheCleanupFactor, appVersion);
            case 103:
            case 107:
                return new DiskLruCacheHelper(CachePathResolver.SingletonHolder.instance.resolveDir(resType), 1, (long) ((config != null ? config.getCacheCleanupThreshold() : 200f) * 1024 * 1024), cacheCleanupFactor, appVersion);

        }
        return null;
    }

}
