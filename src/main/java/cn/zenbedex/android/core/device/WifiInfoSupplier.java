package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public final class WifiInfoSupplier implements Suppliers.Supplier {

    private Context context;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;

    private WifiInfoSupplier(Context context){
        this.context = context;
    }

    private WifiInfoSupplier(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
    }

    public static WifiInfoSupplier of(Context context){
        return new WifiInfoSupplier(context);
    }

    public static WifiInfoSupplier create(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager){
        return new WifiInfoSupplier(context, connectivityManager, wifiManager);
    }

    @Override
    public Object get(){
        return DeviceInfo.getWifiInfo(context);
    }

    @Override
    public Object fetch() {
        return DeviceInfoUtil.getDnsServers2(context, connectivityManager,wifiManager);
    }

}
