package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierH implements Suppliers.Supplier {

    private final Context context;

    private ContextSupplierH(Context context) {
        this.context = context;
    }

    public static ContextSupplierH create(Context context) {
        return new ContextSupplierH(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextH(context);
    }
}
