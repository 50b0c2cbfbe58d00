/*
 * Chooses and creates the root folder for media caches, either in the app's external files area or
 * under an internal folder inside the files directory. The choice is recorded in a "root_record"
 * text file. getInstance lazily builds one shared object from the SDK's application context.
 * getRootDir creates the root on its first call, and again whenever external storage is still
 * marked in use but has become unavailable. makeRootDirectory reads the recorded choice, prefers
 * external storage unless "files" was recorded, falls back to internal storage, and writes the
 * result back.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

public class CacheRootDirectory {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built object.
     */
    public static volatile CacheRootDirectory instance;
    public File rootDir = null;
    public final Context context;
    public File internalDir = null;
    public boolean useExternal = true;

    public static final String TAG = "c";

    public CacheRootDirectory(Context context) {
        this.context = context;
        // The internal folder is made up front because root_record and the internal fallback root
        // both live inside it.
        internalDir = new File(context.getFilesDir(), "ShopeeMedia");
        if (!internalDir.exists()) {
            internalDir.mkdirs();
        }
    }

    public static CacheRootDirectory getInstance() {
        if (instance == null) {
            synchronized (CacheRootDirectory.class) {
                if (instance == null) {
                    instance = new CacheRootDirectory(MediaSdkUtils.appContext);
                }
            }
        }
        return instance;
    }

    public boolean isExternalEnable() {
        boolean externalEnable = !(context.getExternalFilesDir(null) == null);
        FeatureToggle2.log(TAG, " checkExternalEnable: 外部存储可用状态: " + externalEnable);
        return externalEnable;
    }

    /**
     * Any content other than exactly "external" or "files", including a missing or empty file,
     * yields "undefine". makeRootDirectory treats "undefine" the same as "external".
     */
    public final String getUseDirType() {
        File rootRecordFile = new File(internalDir.getAbsolutePath(), "root_record");
        if (!rootRecordFile.exists()) {
            // 文件不存在，返回未定义
            FeatureToggle2.logInfo(TAG, " checkUseDirType: 记录缓存根目录文件不存在!");
            return "undefine";
        } else {
            String useType = CacheFileUtils.readTxt(rootRecordFile.getAbsolutePath());
            if (TextUtils.isEmpty(useType)) {
                FeatureToggle2.logInfo(TAG, " checkUseDirType: 记录缓存根目录文件内容为空!");
                return "undefine";
            } else if (useType.equals("external")) {
                FeatureToggle2.logInfo(TAG, " checkUseDirType: 记录缓存根目录为外部存储");
                return "external";
            } else if (useType.equals("files")) {
                FeatureToggle2.logInfo(TAG, " checkUseDirType: 记录缓存根目录为私有目录");
                return "files";
            } else {
                FeatureToggle2.logInfo(TAG, " checkUseDirType: 未知记录缓存根目录");
                return "undefine";
            }
        }
    }

    public File getRootDir() {
        // useExternal starts true, so while external storage is unavailable this reruns
        // makeRootDirectory. That call falls back to internal storage and sets useExternal to
        // false, after which this check no longer fires.
        if (useExternal && !isExternalEnable()) {
            makeRootDirectory();
        }
        if (rootDir == null) {
            makeRootDirectory();
        }
        return rootDir;
    }
    public synchronized void makeRootDirectory() {

        boolean isExternalEnable = isExternalEnable();
        boolean tempUseExternal = false;
        String rootType = getUseDirType();
        FeatureToggle2.logInfo(TAG, "mkRootDirectory: rootType = " + rootType);
        // Once "files" is recorded, this code never tries external storage again, because each run
        // records the choice it made.
        if (rootType.equals("undefine") || rootType.equals("external")) {
            // 默认上次使用外部
            if (isExternalEnable) {
                FeatureToggle2.logInfo(TAG, " mkRootDirectory: 外部存储可用");
                rootDir = context.getExternalFilesDir("ShopeeMedia");
                tempUseExternal = true;
            } else {
                // 外部发生不可用情况 降级
                FeatureToggle2.logInfo(TAG, " mkRootDirectory: 外部存储不可用");
                rootDir = new File(internalDir, "ShopeeMedia");
            }
        } else {
            FeatureToggle2.logInfo(TAG, " mkRootDirectory: 使用内部存储目录");
            tempUseExternal = false;
            rootDir = new File(internalDir, "ShopeeMedia");
        }

        // files目录 未知问题会返回null
        if (rootDir == null) {
            rootDir = new File(internalDir, "ShopeeMedia");
            tempUseExternal = false;
        }

        if (!rootDir.exists()) {
            rootDir.mkdirs();
            FeatureToggle2.logInfo(TAG, "mkRootDirectory: path = " + rootDir.getAbsolutePath());
        }
        // useExternal is updated only after the directory is settled, so the flag and the saved
        // record agree.
        useExternal = tempUseExternal;
        saveUseDirType(useExternal);
    }

    public final void saveUseDirType(boolean bUseExternal) {
        FeatureToggle2.log(TAG, "saveUseDirType: bUseExternal = " + bUseExternal);
        File rootRecordFile = new File(internalDir.getAbsolutePath(), "root_record");
        String recordContent = bUseExternal ? "external" : "files";
        CacheFileUtils.writeTxt(rootRecordFile.getAbsolutePath(), recordContent);
    }
}
