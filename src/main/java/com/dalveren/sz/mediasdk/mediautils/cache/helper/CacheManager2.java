/*
 * Sets up the media cache when constructed. It points the shared path resolver at the application
 * context, resets the shared disk-cache factory's helper map, and gives the factory the config and
 * the app's version code. It then initialises the cache journal and links two handler chains
 * through their next fields: one of writers and one of checkers. getResourcePath later maps a
 * resource type and key to a file path through the same resolver. The resolver, factory and
 * journal are all obtained as shared instances, so building a second manager replaces the
 * factory's helpers, config and version for every caller.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.CachePathResolver;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.ActionChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.EffectChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.MagicChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.TemplateChecker;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.BaseProcessor;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.CopyWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.ExtractWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.JournalWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.LruWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.RootWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SizeWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.StreamWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.TerminalWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.ZipWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.record.CacheJournal;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager2 {

    public Context context;

    public ActionChecker checker;

    public final CachePathResolver actionHandler;

    public BaseProcessor writerChain;

    public DiskLruCacheFactory cacheFactory;

    public CacheJournal recordManager;

    public CacheManager2(Context context, SSZMediaCacheConfig config) {
        this.context = context;
        this.actionHandler = CachePathResolver.SingletonHolder.instance;
        // The resolver is shared, so it is given the application context rather than the context
        // passed in.
        actionHandler.context = context.getApplicationContext();

        DiskLruCacheFactory factory = DiskLruCacheFactory.getInstance();
        cacheFactory = factory;
        // A new map drops every helper cached before, so getHelper builds each one again on its
        // next call.
        factory.helperMap = new ConcurrentHashMap<>();
        context.getApplicationContext();
        factory.config = config;
        // 读取应用版本号，失败时为 1
        long appVersion = 1L;
        // The version is 1 if the package is not found. On API 28 and above the long version code
        // is read; below that, the int versionCode is read.
        synchronized (CacheFileUtils.class) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
                if (packageInfo != null) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        appVersion = packageInfo.getLongVersionCode();
                    } else {
                        appVersion = packageInfo.versionCode;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                FeatureToggle2.logInfo(CacheFileUtils.TAG, " getAppVersion: failed " + e.getMessage());
                e.printStackTrace();
            }
        }
        // This value is passed into every DiskLruCacheHelper that the factory creates afterwards.
        factory.appVersion = appVersion;
        FeatureToggle2.logDebug("DiskLruCacheFactory", "init appVersion = " + factory.appVersion);

        recordManager = CacheJournal.getInstance();
        // A failed journal init is only printed, and construction carries on.
        try {
            recordManager.init(this.context, config);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //writer processor
        writerChain = new RootWriter();
        BaseProcessor lruWriter = new LruWriter();
        BaseProcessor extractWriter = new ExtractWriter();
        BaseProcessor copyWriter = new CopyWriter();
        BaseProcessor zipWriter = new ZipWriter();
        BaseProcessor journalWriter = new JournalWriter();
        BaseProcessor sizeWriter = new SizeWriter();
        BaseProcessor streamWriter = new StreamWriter();
        BaseProcessor terminalWriter = new TerminalWriter();

        // 串联责任链
        writerChain.next = lruWriter;
        lruWriter.next = extractWriter;
        extractWriter.next = copyWriter;
        copyWriter.next = zipWriter;
        zipWriter.next = journalWriter;
        journalWriter.next = sizeWriter;
        sizeWriter.next = streamWriter;
        streamWriter.next = terminalWriter;

        //init checker
        MagicChecker magicChecker = new MagicChecker();
        EffectChecker effectChecker = new EffectChecker();
        // Checks run MagicChecker first, then EffectChecker, then TemplateChecker.
        magicChecker.next = effectChecker;
        effectChecker.next = new TemplateChecker();
        // Only the head of the checker chain is kept; the effect and template checkers are reached
        // through next.
        this.checker = magicChecker;

    }

    /**
     * 根据资源类型和 cacheKey 获取资源缓存路径
     */

    public String getResourcePath(int resType, String cacheKey) {
        // The cache key is used as given. It is joined to the directory resolved for resType, with
        // 0 as the third argument to CacheFileUtils.buildCachePath.
        String cacheDir = actionHandler.resolveDir(resType);
        String resourcePath = CacheFileUtils.buildCachePath(cacheDir, cacheKey, 0);
        FeatureToggle2.log("SSZMediaCachePubResourc", "resourcePath: resType = " + resType
                + " uuid = " + cacheKey + " path = " + resourcePath);
        return resourcePath;
    }

}
