package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierD2 implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierD2(Context context) {
        this.context = context;
    }

    public static ContextSupplierD2 create(Context context) {
        return new ContextSupplierD2(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextD(context);
    }
}
