package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiSupplierB implements Suppliers.Supplier {

    private final Context context;
    private final WifiManager wifiManager;

    private WifiSupplierB(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static WifiSupplierB create(Context context, WifiManager wifiManager) {
        return new WifiSupplierB(context, wifiManager);
    }

    @Override
    public Object get() {
        return DeviceInfo.getWifiInfoAlt(context, wifiManager);
    }
}
