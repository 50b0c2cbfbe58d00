package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierG implements Suppliers.Supplier {

    private final Context context;

    private ContextSupplierG(Context context) {
        this.context = context;
    }

    public static ContextSupplierG create(Context context) {
        return new ContextSupplierG(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextG(context);
    }
}
