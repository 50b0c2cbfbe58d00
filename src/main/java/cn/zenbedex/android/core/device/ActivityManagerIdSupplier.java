package cn.zenbedex.android.core.device;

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
        return DeviceInfo.getActivityManagerId(context, activityManager);
    }
}
