package com.dalveren.app.pkgsize.diskusage;

/**
 * The disk usage figures of one package, in bytes: the platform's package stats (aidlSuccess is 1
 * when that query succeeded), the installed app's source, oat and native library folders, and its
 * folder on external storage.
 */
public class DiskUsageInfo {
    public String packageName;
    public String externalStorageState;
    public int aidlSuccess;
    public long dataSize;
    public long externalCacheSize;
    public long externalCodeSize;
    public long externalDataSize;
    public long externalMediaSize;
    public long externalObbSize;
    public long cacheSize;
    public long codeSize;
    public long dataAppSourceDir;
    public long dataAppoat;
    public long dataAppLib;
    public long externalStorageData;
}
