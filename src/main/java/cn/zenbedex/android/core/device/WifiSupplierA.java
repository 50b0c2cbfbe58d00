package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiSupplierA implements Suppliers.Supplier {

    private final Context context;
    private final WifiManager wifiManager;

    private WifiSupplierA(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static WifiSupplierA create(Context context, WifiManager wifiManager) {
        return new WifiSupplierA(context, wifiManager);
    }

    @Override
    public Object get() {
        return DeviceInfo.getWifiInfo(context, wifiManager);
    }
}
