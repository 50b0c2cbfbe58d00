package com.dalveren.app.pkgsize.diskusage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pkgsize.diskusage.compat.DiskUsage;
import com.dalveren.app.web.WebRegister;

/**
 * Measures the app's own disk usage at launch: the platform's storage stats of the package (from
 * API 26; below it the stats stay empty and count as not queried), the installed app's source, oat
 * and native library folders and its folder on external storage, and logs the figures.
 */
public class GetDiskUsageSize {
    private static final GetDiskUsageSize INSTANCE = new GetDiskUsageSize();

    public static GetDiskUsageSize get() {
        return INSTANCE;
    }

    public void diskUsage() {
        Context context = ShopeeApplication.get();
        String packageName = context.getPackageName();
        DiskUsage usage = new DiskUsage(context);
        PackageStats stats = new PackageStats(packageName);
        boolean queried = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStats storageStats = context.getSystemService(StorageStatsManager.class)
                        .queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
                stats.codeSize = storageStats.getAppBytes();
                stats.dataSize = storageStats.getDataBytes();
                stats.cacheSize = storageStats.getCacheBytes();
                queried = true;
            } catch (Exception e) {
                AppLogger.error(" storage stats :  " + packageName + " " + e.getMessage());
            }
        }
        usage.aidlSize(stats, queried);
        usage.dataAppSize(packageName, 0);
        usage.externalStorageDataSize(packageName);
        AppLogger.info("disk usage: %s", WebRegister.GSON.toJson(usage.getInfo()));
    }
}
