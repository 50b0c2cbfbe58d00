package com.dalveren.spspdt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.core.part.CursorCloser;
import com.dalveren.spspdt.model.TraceRecord;
import com.dalveren.spspdt.utils.cache.SparseObjectCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppScanner {

    public static void scanInstalledPackages(Context context, int limitSystem, int limitApps) {
        int totalSystemPkg = 0, totalFilteredPkg = 0, totalSampleApps = 0;
        if (context == null) {
            return;
        }
        if (limitSystem < 0) {
            limitSystem = -1;
        }
        if (limitApps < 0) {
            limitApps = -1;
        }
        if (limitSystem == 0 && limitApps == 0) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return;
            }

            List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            if (packageInfos == null || packageInfos.isEmpty()) {
                return;
            }
            Collections.sort(packageInfos, (o1, o2) -> compareByInstallTime(o1, o2));
            List<String> systemApps = new ArrayList<String>();
            List<String> userApps = new ArrayList<String>();
            boolean[] limits = new boolean[2];

            List<PackageInfo> appInfos = new ArrayList<PackageInfo>();
            for (PackageInfo info : packageInfos) {
                TraceRecord appInfo = buildAppInfo(pm, info);
                if (appInfo == null) {
                    continue;
                }

                if (appInfo.isSampled()) {
                    totalSampleApps++;
                } else if (appInfo.isFiltered()) {
                    totalFilteredPkg++;
                } else {
                    totalSystemPkg++;
                    appInfos.add(info);
                }

                limits[0] = systemApps.size() == limitSystem;
                limits[1] = userApps.size() == limitApps;
                if (appInfo.isSampled() && !limits[0]) {
                    appInfo = buildFullAppInfo(pm, info);
                    if (appInfo == null) {
                        continue;
                    }
                    systemApps.add(appInfo.toString());
                }
                if (!appInfo.isSampled() && !limits[1]) {
                    appInfo = buildFullAppInfo(pm, info);
                    if (appInfo == null) {
                        continue;
                    }
                    userApps.add(appInfo.toString());
                }
            }
            List<String> sampleApps = new ArrayList<String>();
            sampleApps.addAll(userApps);
            sampleApps.addAll(systemApps);
            if (!sampleApps.isEmpty()) {
                SparseObjectCache.getInstance().put(4134, sampleApps.toArray(new String[0]));
            }

            final long kTimeDiff = 86400000;
            long oneDayAgo = System.currentTimeMillis() - kTimeDiff;
            String myPkg = context.getPackageName();
            if (!TextUtils.isEmpty(myPkg)) {
                StringBuilder hiddenApps = new StringBuilder();
                hiddenApps.append(StringGuard.decrypt("", ""));
                int count = 0;
                for (int i = appInfos.size() - 1; i >= 0; i--) {
                    final int kMaxHiddenApps = 5;
                    final int kMaxPackageLength = 36;
                    PackageInfo appInfo = appInfos.get(i);
                    String packageName = appInfo.applicationInfo.packageName;
                    if (packageName.equals(myPkg)) {
                        continue;
                    }
                    if (packageName.startsWith(StringGuard.decrypt("", ""))) {
                        packageName = packageName.replace(StringGuard.decrypt("", ""), StringGuard.decrypt("", ""));
                    }
                    if (packageName.length() > kMaxPackageLength) {
                        continue;
                    }
                    if (appInfo.firstInstallTime < oneDayAgo) {
                        count++;
                        hiddenApps.append(StringGuard.decrypt("", ""));
                        hiddenApps.append(packageName);
                        hiddenApps.append(StringGuard.decrypt("", ""));
                        hiddenApps.append(StringGuard.decrypt("", ""));
                        hiddenApps.append(StringGuard.decrypt("", ""));
                        hiddenApps.append(appInfo.firstInstallTime);
                        hiddenApps.append(StringGuard.decrypt("", ""));
                        hiddenApps.append((appInfo.lastUpdateTime - appInfo.firstInstallTime));
                        hiddenApps.append(StringGuard.decrypt("", ""));
                        if (count >= kMaxHiddenApps) {
                            hiddenApps.append(StringGuard.decrypt("", ""));
                            SparseObjectCache.getInstance().put(4255, hiddenApps.toString());
                            break;
                        } else {
                            hiddenApps.append(StringGuard.decrypt("", ""));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil2.logThrowable(e);
        } finally {
            SparseObjectCache.getInstance().put(4243,
                    String.format(StringGuard.decrypt("", ""),
                            totalSystemPkg, totalFilteredPkg, totalSampleApps));
        }
    }

    public static <T> T getSystemSetting(ContentResolver resolver, String name, T defaultValue) {
        Object value = null;
        try {
            if (defaultValue instanceof Integer) {
                value = Settings.System.getInt(resolver, name, ((Integer) defaultValue).intValue());
            } else if (defaultValue instanceof Long) {
                value = Settings.System.getLong(resolver, name, ((Long) defaultValue).longValue());
            } else if (defaultValue instanceof String) {
                value = Settings.System.getString(resolver, name);
            } else if (defaultValue instanceof Float) {
                value = Settings.System.getFloat(resolver, name, ((Float) defaultValue).floatValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (value != null ? (T) value : defaultValue);
    }

    public static String getPackageInfoString(Context context, String pkgName) {
        String[] ret = getPackageInfoStrings(context, new String[]{pkgName});
        return (ret != null && ret.length > 0 ? ret[0] : null);
    }

    public static String getFileInode(String path) {
        String inode = StringGuard.decrypt("", "");
        if (!TextUtils.isEmpty(path)) {
            if (new File(path).exists()) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inode = Long.toString(Os.stat(path).st_ino);
                    }
                } catch (Throwable ignored) {
                }
                // stat failed, so fall back to parsing the output of a shell command
                if (TextUtils.isEmpty(inode)) {
                    try {
                        String output = execCommand(StringGuard.decrypt("",
                                "") + path);
                        int inodePos = output.indexOf(StringGuard.decrypt("",
                                ""));
                        int endPos = output.indexOf(StringGuard.decrypt("",
                                ""));
                        if (inodePos >= 0 && inodePos < endPos) {
                            final int kPrefixLength = 6;
                            inode = output.substring(inodePos + kPrefixLength, endPos).trim();
                        }
                    } catch (Throwable ignored) {
                    }
                }

                if (TextUtils.isEmpty(inode)) {
                    inode = StringGuard.decrypt("", "");
                }
            }
        }
        return inode;
    }

    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            return new File(path).exists();
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static String execCommand(String cmd) {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = null;
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
        } catch (IOException e) {
            // return whatever was read so far
        } finally {
            CursorCloser.close(reader);
        }
        return output.toString();
    }


    private static int compareByInstallTime(PackageInfo leftApp, PackageInfo rightApp) {
        return Long.valueOf(rightApp.firstInstallTime).compareTo(leftApp.firstInstallTime);
    }

    public static String[] getPackageInfoStrings(Context context, String[] pkgNames) {
        if (pkgNames == null || pkgNames.length <= 0) {
            return null;
        }
        List<String> infos = new ArrayList<String>();
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                for (int i = 0; i < pkgNames.length; i++) {
                    if (!TextUtils.isEmpty(pkgNames[i])) {
                        try {
                            PackageInfo info = pm.getPackageInfo(pkgNames[i], 0);
                            TraceRecord appInfo = buildFullAppInfo(pm, info);
                            if (appInfo != null) {
                                infos.add(appInfo.toString());
                            }
                        } catch (Throwable e) {
                            LogUtil2.logThrowable(e);
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil2.logThrowable(e);
                e.printStackTrace();
            }
        }
        if (infos.isEmpty()) {
            return null;
        }
        String[] ret = new String[infos.size()];
        return infos.toArray(ret);
    }

    private static TraceRecord buildAppInfo(PackageManager pm, PackageInfo info) {
        if (info == null || pm == null) {
            return null;
        }
        TraceRecord appInfo = new TraceRecord();
        appInfo.setStartTime(info.firstInstallTime);
        appInfo.setFlags(info.applicationInfo.flags);
        return appInfo;
    }

    private static TraceRecord buildFullAppInfo(PackageManager pm, PackageInfo info) {
        if (info == null || pm == null) {
            return null;
        }

        TraceRecord appInfo = new TraceRecord();
        appInfo.setStartTime(info.firstInstallTime);
        appInfo.setUrl(info.applicationInfo.packageName);
        CharSequence appName = info.applicationInfo.loadLabel(pm);
        appInfo.setDetail(appName == null ? "" : appName.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            appInfo.setElapsed(info.getLongVersionCode());
        } else {
            appInfo.setElapsed(info.versionCode);
        }

        appInfo.setMessage(info.versionName);
        appInfo.setEndTime(info.lastUpdateTime);
        appInfo.setSource(getFileInode(info.applicationInfo.sourceDir));
        appInfo.setFlags(info.applicationInfo.flags);
        return appInfo;
    }
}
