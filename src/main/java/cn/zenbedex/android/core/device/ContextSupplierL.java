package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierL implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierL(Context context) {
        this.context = context;
    }

    public static ContextSupplierL create(Context context) {
        return new ContextSupplierL(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextL(context);
    }
}
