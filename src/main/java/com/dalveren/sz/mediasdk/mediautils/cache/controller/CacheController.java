package com.dalveren.sz.mediasdk.mediautils.cache.controller;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.BusinessCachePathBuilder;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheManager2;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.CachePathResolver;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

/**
 * The media cache's entry point: where each resource type and business job lives on disk, checks
 * of cached resources, writes into the cache, removal, and small objects kept between runs.
 * Resource types: 101 templates, 102 magics, 103 stickers, 104 musics, 105 models, 106 effects,
 * 107 thumbnails (size-bounded caches), 1001/1002 plain data.
 */
public class CacheController {

    private static final String TAG = "SSZMediaCacheCommonCont";

    public final Context context;
    public final SSZMediaCacheConfig config;
    public final CacheManager2 manager;
    public final BusinessCachePathBuilder businessCachePathBuilder;
    /** Held while business folders are cleaned. */
    public final Object cleanupGuard = new Object();

    public CacheController(Context context, SSZMediaCacheConfig config) {
        this.context = context;
        this.config = config;
        this.manager = new CacheManager2(context, config);
        this.businessCachePathBuilder = new BusinessCachePathBuilder(context, config);
    }

    private static String typeDir(int resType) {
        return CachePathResolver.SingletonHolder.instance.resolveDir(resType);
    }

    // ------------------------------------------------------------------ paths

    /** The resource's folder in its type's cache folder, whether or not it is there yet. */
    public String getResourcePath(int resType, String key) {
        return manager.getResourcePath(resType, key);
    }

    /** The folder files of the type are downloaded to. */
    public String getDownloadDir(int resType, String key) {
        String dir = typeDir(resType);
        new File(dir).mkdirs();
        return dir;
    }

    /** The file a key (a url or a name) of the type is stored at. */
    public String getFilePath(int resType, String key) {
        return CacheFileUtils.buildCachePath(typeDir(resType), key, 0);
    }

    /** The key a resource is cached under. */
    public String getKey(int resType, String key) {
        return CacheFileUtils.toMd5Key(key);
    }

    // ------------------------------------------------------------------ check, write, remove

    /** Checks a cached resource; the result reaches action.resultCallback. */
    public void checkCache(MediaWriteAction action) {
        manager.checker.check(action);
    }

    /** Runs an action through the write pipeline. */
    public boolean write(MediaWriteAction action) {
        return manager.writerChain.process(action);
    }

    /** Drops a resource from its type's cache. */
    public boolean deleteCache(int resType, String key) {
        DiskLruCacheHelper helper = DiskLruCacheFactory.getInstance().getHelper(resType);
        return helper != null && helper.remove(key, true);
    }

    /** Deletes a stored file (a data type) or a cached resource. */
    public boolean remove(int resType, String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.deleteRecursively(new File(path));
        }
        return deleteCache(resType, path);
    }

    // ------------------------------------------------------------------ objects

    /** Saves a Serializable object under a key (in dir, or the data folder when dir is empty). */
    public boolean putObject(Object object, String dir, String key, CacheWriteCallback callback) {
        if (object == null || TextUtils.isEmpty(key)) {
            return false;
        }
        MediaWriteAction action = new MediaWriteAction();
        action.resType = 1002;
        action.rootDir = TextUtils.isEmpty(dir) ? typeDir(1002) : dir;
        action.fileName = key;
        action.data = CacheFileUtils.toByteArray(object);
        action.callback = callback;
        boolean ok = write(action);
        FeatureToggle2.logInfo(TAG, "putObject: key = " + key + " ok = " + ok);
        return ok;
    }

    /** The object saved under a key, or null. */
    public Object getObject(int resType, String dir, String key) {
        String root = TextUtils.isEmpty(dir) ? typeDir(resType) : dir;
        return com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.readObject(root, key);
    }
}
