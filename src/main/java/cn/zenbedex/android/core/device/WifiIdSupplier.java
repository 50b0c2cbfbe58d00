package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.device.Supplier;

public final class WifiIdSupplier implements Supplier {
    private final WifiManager wifiManager;
    private final Context context;

    private WifiIdSupplier(Context context, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    public static WifiIdSupplier create(Context context, WifiManager wifiManager) {
        return new WifiIdSupplier(context, wifiManager);
    }

    @Override
    public Object get() {
        return DeviceInfo.getWifiId(context, wifiManager);
    }
}
