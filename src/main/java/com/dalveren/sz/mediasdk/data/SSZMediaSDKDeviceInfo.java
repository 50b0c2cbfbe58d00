package com.dalveren.sz.mediasdk.data;

import android.os.Build;

/** The device the SDK runs on, as hosts read it: maker, model, Android release and API level, CPU cores. */
public class SSZMediaSDKDeviceInfo {
    public final String brand = Build.BRAND;
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;
    public final int sdkInt = Build.VERSION.SDK_INT;
    public final int cpuCores = Runtime.getRuntime().availableProcessors();

    @Override
    public String toString() {
        return "SSZMediaSDKDeviceInfo{brand=" + brand + ", model=" + model + ", osVersion=" + osVersion
                + ", sdkInt=" + sdkInt + ", cpuCores=" + cpuCores + '}';
    }
}
