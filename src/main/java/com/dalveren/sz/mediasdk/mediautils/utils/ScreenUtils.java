package com.dalveren.sz.mediasdk.mediautils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

/** Screen metrics, and a rough device class from its memory and cores. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Resources res(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth(Context context) {
        return res(context).getDisplayMetrics().widthPixels;
    }

    public static int getDensityDpi(Context context) {
        return res(context).getDisplayMetrics().densityDpi;
    }

    public static int getScreenDpi(Context context) {
        return getDensityDpi(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources r = res(context);
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }

    /** 0 for a low-end device (under 2 GB or 4 cores), 1 for a middle one, 2 for a high-end one. */
    public static int getDeviceLevel(Context context) {
        long totalMem = 0;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                totalMem = info.totalMem;
            }
        }
        int cores = Runtime.getRuntime().availableProcessors();
        long gb = 1024L * 1024L * 1024L;
        if (totalMem < 2 * gb || cores < 4) {
            return 0;
        }
        return totalMem >= 4 * gb && cores >= 8 ? 2 : 1;
    }
}
