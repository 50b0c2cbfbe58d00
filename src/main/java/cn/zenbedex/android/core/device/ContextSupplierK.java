package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierK implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierK(Context context) {
        this.context = context;
    }

    public static ContextSupplierK create(Context context) {
        return new ContextSupplierK(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextK(context);
    }
}
