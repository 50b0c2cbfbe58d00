package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierE implements Suppliers.Supplier {

    private final Context context;

    private ContextSupplierE(Context context) {
        this.context = context;
    }

    public static ContextSupplierE create(Context context) {
        return new ContextSupplierE(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextE(context);
    }
}
