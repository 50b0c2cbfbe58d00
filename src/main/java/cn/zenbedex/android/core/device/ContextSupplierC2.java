package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierC2 implements Suppliers.Supplier {

    private final Context context;

    private ContextSupplierC2(Context context) {
        this.context = context;
    }

    public static ContextSupplierC2 create(Context context) {
        return new ContextSupplierC2(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextC(context);
    }
}
