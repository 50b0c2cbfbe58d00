package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextInfoSupplier implements Suppliers.Supplier {

    private final Context context;

    private ContextInfoSupplier(Context context) {
        this.context = context;
    }

    public static ContextInfoSupplier create(Context context) {
        return new ContextInfoSupplier(context);
    }

    @Override
    public Object fetch() {
        return DeviceInfoUtil.getApkDigest(context);
    }

}
