package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkInfoSupplier implements Suppliers.Supplier {

    private final Context context;
    private final ConnectivityManager connectivityManager;

    private NetworkInfoSupplier(Context context, ConnectivityManager connectivityManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
    }

    public static NetworkInfoSupplier create(Context context, ConnectivityManager connectivityManager) {
        return new NetworkInfoSupplier(context, connectivityManager);
    }

    @Override
    public Object fetch() {
        return DeviceInfo.getNetworkInfo(context, connectivityManager);
    }

}
