package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierF implements Suppliers.Supplier {

    private final Context context;

    private ContextSupplierF(Context context) {
        this.context = context;
    }

    public static ContextSupplierF create(Context context) {
        return new ContextSupplierF(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextF(context);
    }
}
