package cn.zenbedex.android.core.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonySupplier implements Suppliers.Supplier {

    private Context context;
    private TelephonyManager telephonyManager;

    private TelephonySupplier(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    public static TelephonySupplier create(Context context, TelephonyManager telephonyManager) {
        return new TelephonySupplier(context, telephonyManager);
    }

    @Override
    public Object get() {
        return TelephonyInfo.getSimIdentifier(context, telephonyManager);
    }
}
