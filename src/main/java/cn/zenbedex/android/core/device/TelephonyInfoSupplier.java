package cn.zenbedex.android.core.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyInfoSupplier implements Suppliers.Supplier {
    private Context context;
    private TelephonyManager telephonyManager;

    private TelephonyInfoSupplier(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    public static TelephonyInfoSupplier create(Context context, TelephonyManager telephonyManager){
        return new TelephonyInfoSupplier(context, telephonyManager);
    }

    @Override
    public Object fetch() {
        return TelephonyInfo.getPhoneInfo(context, telephonyManager);
    }

}
