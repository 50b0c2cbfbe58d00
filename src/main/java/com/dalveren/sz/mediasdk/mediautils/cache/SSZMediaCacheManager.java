/*
 * Lazily created singleton that loads the cache configuration and wires up the cache controller.
 * Its constructor ensures the cache root exists and reads the serialized config from the
 * cache_config file in the internal directory, falling back to defaults. It then builds a
 * CacheController, installs it as the DownloadClient default and starts BusinessFileCleanTask on a
 * background thread through bolts Task. saveConfig writes a config back to the same file in
 * serialized form.
 */
package com.dalveren.sz.mediasdk.mediautils.cache;

import android.content.Context;

import bolts.Task;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheBusinessConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCachePublicConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.CacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootDirectory;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SSZMediaCacheManager {
    public static final String TAG = "b";
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed manager.
     */
    public static volatile SSZMediaCacheManager instance;
    /**
     * Captured once from MediaSdkUtils.appContext when the manager is built; later changes to
     * appContext are not seen.
     */
    public Context context = MediaSdkUtils.appContext;
    public CacheController controller;
    public SSZMediaCacheConfig config;
    public static SSZMediaCacheManager getInstance() {
        if(instance == null) {
            synchronized (SSZMediaCacheManager.class) {
                if(instance == null) {
                    instance = new SSZMediaCacheManager();
                }
            }
        }
        return instance;
    }

    public SSZMediaCacheManager() {
        CacheRootDirectory.getInstance().makeRootDirectory();

        String appDataRootPath = CacheRootDirectory.getInstance().getRootDir().getAbsolutePath();
        FeatureToggle2.logInfo(TAG, "SSZMediaCacheManager: appDataRootPath = " + appDataRootPath);

        //加载配置文件
        File cacheFile = CacheRootDirectory.getInstance().internalDir;
        FeatureToggle2.logInfo(TAG, "init: rootFile path = " + cacheFile.getAbsolutePath());
        byte[] bytes = null;
        if(cacheFile.exists()){
            bytes = com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.readFileBytes(cacheFile.getAbsolutePath(), "cache_config");
        }
        // Only the no-file case saves the defaults, so a first run leaves a cache_config file for
        // the next start.
        if (bytes == null) {
            FeatureToggle2.logInfo(TAG, "init: config文件不存在使用默认config");
            config = createDefaultConfig();
            saveConfig(config);
        }else{
            config = (SSZMediaCacheConfig) CacheFileUtils.toObject(bytes);
            FeatureToggle2.logInfo(TAG, "init: config文件存在使用文件config");
        }
        // Covers bytes that fail to deserialize; these defaults are used in memory but not
        // written, so the existing file is read again on the next start.
        if (config == null) {
            config = createDefaultConfig();
            FeatureToggle2.logInfo(TAG, "init: 获取config为null，使用默认配置");
        }
        //初始化配置
        controller = new CacheController(context, config);
        com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient.defaultCacheController = controller;
        // Must follow the controller assignment, because the clean task reads this manager's
        // controller and fails on null.
        Task.callInBackground(new BusinessFileCleanTask(this));
    }

    /**
     * 默认配置
     */
    public final SSZMediaCacheConfig createDefaultConfig(){
        // Defaults are a cleanup threshold of 200.0, a cleanup factor of 0.5 and a job clean cycle
        // of 7 whole days as compared in BusinessFileCleanTask. The business map is empty, so
        // every business folder is cleaned by age alone.
        SSZMediaCacheConfig _config = new SSZMediaCacheConfig();
        //固有配置
        SSZMediaCachePublicConfig publicConfig = new SSZMediaCachePublicConfig();
        publicConfig.setCacheCleanupThreshold(200.0f);
        publicConfig.setCleanupFactor(0.5f);
        //业务配置
        SSZMediaCacheBusinessConfig businessConfig = new SSZMediaCacheBusinessConfig();
        businessConfig.setJobCleanCycle(7);
        //业务配置参数
        Map<String, Integer> map = new HashMap<>();
        businessConfig.setBusinessMap(map);

        _config.setPublicConfig(publicConfig);
        _config.setBusinessConfig(businessConfig);
        return _config;
    }

    /**
     * Creates the parent folders and the file if needed, then writes the serialized config; a
     * failed create is logged and the write is still attempted.
     */
    public void saveConfig(SSZMediaCacheConfig _config){
        File cacheConfigFile = new File(CacheRootDirectory.getInstance().internalDir.getAbsolutePath(), "cache_config");
        if(!cacheConfigFile.getParentFile().exists())
            cacheConfigFile.getParentFile().mkdirs();
        if(!cacheConfigFile.exists()){
            try {
                cacheConfigFile.createNewFile();
            } catch (IOException e) {
                FeatureToggle2.logError(TAG, " create config file failed");
                e.printStackTrace();
            }
        }
        com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.writeFileBytes(CacheFileUtils.toByteArray(_config), CacheRootDirectory.getInstance().internalDir.getAbsolutePath(), "cache_config");
    }

}
