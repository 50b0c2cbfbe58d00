/*
 * Prunes job folders under the business cache root in one background pass. Folders whose names are
 * listed in the config's business map keep their first retainNum entries in JobFileComparator
 * order. After those, entries are deleted until the first one still within the clean cycle.
 * Unlisted folders lose every entry older than the cycle. Age is measured in whole days since
 * lastModified and compared with the config's job clean cycle.
 */
package com.dalveren.sz.mediasdk.mediautils.cache;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.CacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.BusinessCachePathBuilder;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.JobFileComparator;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

public class BusinessFileCleanTask implements Callable {
    /**
     * Source of the controller, path builder and config, all read on each call.
     */
    public final SSZMediaCacheManager cacheManager;
    public BusinessFileCleanTask(SSZMediaCacheManager cacheManager){
        this.cacheManager = cacheManager;
    }
    @Override
    public Object call() throws Exception {
        CacheController controller = cacheManager.controller;
        // Throws NullPointerException when the manager's controller is not yet set, so the task
        // must be started after the manager assigns it.
        Objects.requireNonNull(controller);
        FeatureToggle2.logInfo("SSZMediaCacheCommonCont", " checkMediaCache: 检查清理业务资源文件");
        BusinessCachePathBuilder businessCachePathBuilder = controller.businessCachePathBuilder;
        SSZMediaCacheConfig config = businessCachePathBuilder.config;
        String businessRootPath = businessCachePathBuilder.generatePath();
        // An empty root path or a missing config skips all cleaning but still reaches the final
        // guard check and returns true.
        if (!TextUtils.isEmpty(businessRootPath) && config != null) {
            FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: businessRootPath = " + businessRootPath);
            File businessRoot = new File(businessRootPath);
            if (businessRoot.exists() && businessRoot.isDirectory()) {
                File[] files = businessRoot.listFiles();
                for (File businessDir : files) {
                    // Looked up for each folder; a folder whose name is a key here is cleaned by
                    // count plus age, any other folder by age alone.
                    Map<String, Integer> businessMap = config.getBusinessConfig().getBusinessMap();
                    String fileName = businessDir.getName();
                    FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "dealClean: fileName = " + fileName);
                    if (businessMap.containsKey(fileName)) {
                        int retainNum = businessMap.get(businessDir.getName());
                        FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "dealClean: 文件过期 记录在配置文件中 保留数量 retainNum = " + retainNum);
                        File[] jobFiles = businessDir.listFiles();
                        if (jobFiles != null && jobFiles.length != 0) {
                            List<File> jobFileList = new ArrayList<>(Arrays.asList(jobFiles));
                            Collections.sort(jobFileList, new JobFileComparator());
                            long now = System.currentTimeMillis();
                            // Starting at retainNum keeps the first retainNum entries whatever
                            // their age, and if retainNum is not below the entry count the loop
                            // does not run. For example, retainNum 3 with 5 entries examines only
                            // indexes 3 and 4.
                            for (int i = retainNum; i < jobFileList.size(); ++i) {
                                File item = jobFileList.get(i);
                                long lastModified = item.lastModified();
                                FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: item = " + item.getName() + " lastModified = " + lastModified);
                                long timeOffset = now - lastModified;
                                FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: timeOffset = " + timeOffset);
                                // Integer division by 86,400,000 ms per day truncates, so an entry
                                // 7.9 days old counts as 7 days.
                                int dayOffset = (int) (timeOffset / (long) (1000 * 60 * 60 * 24));
                                FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: dayOffset = " + dayOffset);
                                // With a cycle of 7, that 7-day entry is kept and stops the loop,
                                // while an 8-day entry is deleted; entries after the stopping
                                // point are left untouched whatever their age.
                                if (dayOffset <= config.getBusinessConfig().getJobCleanCycle()) {
                                    FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "dealClean: 找到第一个没有过期的job文件 直接跳出");
                                    break;
                                }
                                CacheFileUtils.deleteRecursively(item);
                            }
                        } else {
                            FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "dealClean: 没有job文件 return");
                        }
                    } else {
                        FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "dealClean: 并且没有记录在配置文件中 找到过期文件夹即删除");
                        File[] jobFiles = businessDir.listFiles();
                        if (jobFiles != null && jobFiles.length != 0) {
                            long now = System.currentTimeMillis();
                            int itemCount = jobFiles.length;

                            // Unlike the listed branch there is no retention count and no early
                            // stop, so every entry is checked on its own.
                            for (int index = 0; index < itemCount; ++index) {
                                File item = jobFiles[index];
                                long lastModified = item.lastModified();
                                FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: item = " + item.getName() + " lastModified = " + lastModified);
                                long timeOffset = now - lastModified;
                                FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: timeOffset = " + timeOffset);
                                int dayOffset = (int) (timeOffset / (long) (1000 * 60 * 60 * 24));
                                FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: dayOffset = " + dayOffset);
                                // Strictly greater than the cycle, matching the listed branch:
                                // with a cycle of 7, an entry of 8 whole days is deleted and one
                                // of 7 is kept.
                                if (dayOffset > config.getBusinessConfig().getJobCleanCycle()) {
                                    CacheFileUtils.deleteRecursively(item);
                                }
                            }
                        } else {
                            FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "dealClean: 没有job文件 return");
                        }
                    }
                }
            } else {
                FeatureToggle2.logInfo("SSZMediaCacheCycleClean", "cleanBusinessFile: cannot clean file, file exists? " + businessRoot.exists() + " is directory? " + businessRoot.isDirectory());
            }
        }
        // Throws NullPointerException if the controller has no cleanupGuard; otherwise the task
        // reports true however much was deleted.
        Objects.requireNonNull(controller.cleanupGuard);
        return true;
    }
}
