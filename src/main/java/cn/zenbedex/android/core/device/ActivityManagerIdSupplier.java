package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.apps.InstalledAppScanner;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class ActivityManagerIdSupplier implements Supplier {
    private final Context context;
    private final ActivityManager activityManager;

    private ActivityManagerIdSupplier(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    public static ActivityManagerIdSupplier create(Context context, ActivityManager activityManager) {
        return new ActivityManagerIdSupplier(context, activityManager);
    }


    @Override
    public Object get() {
        return InstalledAppScanner.getRunningAppPackages(context, activityManager);
    }
}
