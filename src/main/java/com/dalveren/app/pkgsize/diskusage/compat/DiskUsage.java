/*
 * Measures the storage an installed package uses and gathers the figures into one DiskUsageInfo
 * per instance. aidlSize copies a PackageStats result. dataAppSize sizes the APK, the oat folder
 * beside it and the native library folder. externalStorageDataSize sizes the package's folder
 * under external storage. Each method fills only its own fields, so they may run in any order, and
 * getInfo returns whatever has been filled so far.
 */
package com.dalveren.app.pkgsize.diskusage.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.pkgsize.diskusage.DiskUsageInfo;

import java.io.File;

public class DiskUsage {
    private final Context context;
    private final DiskUsageInfo info = new DiskUsageInfo();

    public DiskUsage(Context context) {
        this.context = context;
    }

    /**
     * new File throws NullPointerException for a null path, such as an unset nativeLibraryDir.
     * That exception is logged and null is returned, and callers then skip the measurement.
     */
    private File getFile(String filename) {
        File file;
        try {
            file = new File(filename);
        } catch (Exception ex) {
            file = null;
            AppLogger.error(" File structor exception :  " + filename);
        }
        return file;
    }

    /**
     * 获取文件大小
     * 对于目录要递归去获取。
     *
     * @param folder
     *            文件或者目录
     * @return
     *            返回文件大小
     */
    private long getFolderSize(File folder) {
        // Sums the lengths of all files below folder, recursing into subfolders. For example, a
        // folder holding a 100-byte file and a subfolder with a 50-byte file gives 150.
        if (folder == null) {
            return 0;
        }
        File[] files = null;
        long size = 0;
        try {
            files = folder.listFiles();
            // listFiles returns null for a missing path or a plain file, so a plain file passed in
            // counts as 0, not its length.
            if (files == null) {
                return 0;
            }
            for (final File child : files) {
                if (child.isDirectory()) {
                    size += getFolderSize(child);
                } else {
                    size += child.length();
                }
            }
        } catch (Exception e) {
            // An exception ends the walk, and the sum gathered up to that point is still returned.
            AppLogger.error(" getFolderSize :  " + e.getMessage());
        }
        return size;
    }

    /**
     * Copies PackageStats fields as given. succeeded is kept as 1 or 0, so a failed stats query is
     * still recorded next to whatever stats held.
     */
    public void aidlSize(PackageStats stats, boolean succeeded) {
        info.packageName = stats.packageName;
        info.externalStorageState = Environment.getExternalStorageState();
        info.aidlSuccess = succeeded ? 1 : 0;
        info.dataSize = stats.dataSize; //内部存储空间
        info.externalCacheSize = stats.externalCacheSize; // 外部存储空间
        info.externalCodeSize = stats.externalCodeSize;
        info.externalDataSize = stats.externalDataSize;
        info.externalMediaSize = stats.externalMediaSize;
        info.externalObbSize = stats.externalObbSize;
        info.cacheSize = stats.cacheSize; // 内部存储空间
        info.codeSize = stats.codeSize;
    }

    public void dataAppSize(String pkgName, int version) {
        try {
            // version is passed as the flags argument. A package that is not installed throws
            // here, is logged below, and leaves every field unchanged.
            android.content.pm.PackageInfo packInfo = context.getPackageManager().getPackageInfo(pkgName, version);
            ApplicationInfo appInfo = packInfo.applicationInfo;
            String sourcePath = appInfo.sourceDir;
            String libPath = appInfo.nativeLibraryDir;
            File sourceFile = getFile(sourcePath);
            long size = 0;
            if (sourceFile != null) {
                size = sourceFile.length();
                info.dataAppSourceDir = size;

                /*
                 * oat 目录与源文件位于同一目录下, 计算其大小.
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String parentPath = sourceFile.getParent();
                    if (parentPath != null) {
                        // For a source path dir/base.apk the folder summed is dir/oat; a missing
                        // oat folder sums to 0.
                        File oatPath = getFile(parentPath + File.separator + "oat");
                        if (oatPath != null) {
                            size = getFolderSize(oatPath);
                            info.dataAppoat = size;
                        }
                    }
                }
            }

            File libDir = getFile(libPath);
            if (libDir != null) {
                size = getFolderSize(libDir);
                info.dataAppLib = size;
            }
        } catch (Exception e) {
            AppLogger.error(" dataAppSize :  " + pkgName + " " + e.getMessage());
        }
    }

    /**
     * 外部数据文件
     */
    public void externalStorageDataSize(String pkgName) {
        try {
            /*
             * 根据包名, 拼装出路径, 算大小.
             */
            String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/";
            // For a storage root /sdcard and package p this yields /sdcard/Android/data/p/. When
            // that folder is absent, the size recorded is 0.
            path = String.format(path + "%s/", pkgName);
            File file = new File(path);
            long size = getFolderSize(file);
            info.externalStorageData = size;
        } catch (Exception e) {
            AppLogger.error(" externalStorageDataSize :  " + pkgName + " " + e.getMessage());
        }
    }

    /**
     * 获取对象
     */
    public DiskUsageInfo getInfo() {
        // Returns the shared instance, not a snapshot, so later size calls change what an earlier
        // caller holds.
        return info;
    }
}
