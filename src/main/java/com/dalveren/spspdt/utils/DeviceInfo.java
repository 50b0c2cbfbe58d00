package com.dalveren.spspdt.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dalveren.spspdt.app.SpsClient;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Device and app facts the risk SDK reads (each answers an empty or false value when the fact
 * can't be read).
 */
public final class DeviceInfo {
    /** Manifest meta-data key of the SDK's type number. */
    public static final String META_TYPE = "com.dalveren.spspdt.type";

    private DeviceInfo() {
    }

    public static int getMetaDataInt() {
        Context context = SpsClient.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null ? meta.getInt(META_TYPE, 0) : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static List<String> toList(String[] values) {
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Whether a class ("pkg.Class") or one of its members ("pkg.Class#member") can be found;
     * strict looks only at the members the class itself declares.
     */
    public static boolean hasReflectiveMember(Context context, String name, boolean strict) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        int sep = name.indexOf('#');
        String className = sep < 0 ? name : name.substring(0, sep);
        try {
            ClassLoader loader = context != null ? context.getClassLoader() : DeviceInfo.class.getClassLoader();
            Class<?> cls = Class.forName(className, false, loader);
            if (sep < 0) {
                return true;
            }
            String member = name.substring(sep + 1);
            Method[] methods = strict ? cls.getDeclaredMethods() : cls.getMethods();
            for (Method m : methods) {
                if (m.getName().equals(member)) {
                    return true;
                }
            }
            Field[] fields = strict ? cls.getDeclaredFields() : cls.getFields();
            for (Field f : fields) {
                if (f.getName().equals(member)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    public static List<String> getNativeLibraryNames(Context context) {
        List<String> names = new ArrayList<>();
        try {
            String[] files = new File(context.getApplicationInfo().nativeLibraryDir).list();
            if (files != null) {
                names.addAll(Arrays.asList(files));
            }
        } catch (Throwable ignored) {
        }
        return names;
    }

    /** SSIDs of the last Wi-Fi scan, at most maxResults of them (0: all). */
    public static String[] getNearbyWifiList(Context context, int maxResults) {
        List<String> ssids = new ArrayList<>();
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wifi != null ? wifi.getScanResults() : null;
            if (results != null) {
                for (ScanResult result : results) {
                    if (maxResults > 0 && ssids.size() >= maxResults) {
                        break;
                    }
                    ssids.add(result.SSID);
                }
            }
        } catch (Throwable ignored) {
        }
        return ssids.toArray(new String[0]);
    }

    public static List<String> getRunningPackageNames(Context context) {
        List<String> names = new ArrayList<>();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    names.add(process.processName);
                }
            }
        } catch (Throwable ignored) {
        }
        return names;
    }

    public static String[] getInputMethodNames(Context context) {
        List<String> names = new ArrayList<>();
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> methods = imm != null ? imm.getEnabledInputMethodList() : null;
            if (methods != null) {
                for (InputMethodInfo method : methods) {
                    names.add(method.getPackageName());
                }
            }
        } catch (Throwable ignored) {
        }
        return names.toArray(new String[0]);
    }

    /** Whether this process can read its own process information (/proc/self). */
    public static boolean isProcessInfoAvailable() {
        return new File("/proc/self/status").canRead();
    }

    /** The app's first install time in ms, as text ("" when unknown). */
    public static String getFirstInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime > 0 ? String.valueOf(info.firstInstallTime) : "";
        } catch (Throwable t) {
            return "";
        }
    }
}
