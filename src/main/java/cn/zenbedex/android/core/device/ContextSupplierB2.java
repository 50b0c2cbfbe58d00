package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierB2 implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierB2(Context context) {
        this.context = context;
    }

    public static ContextSupplierB2 create(Context context) {
        return new ContextSupplierB2(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextB(context);
    }
}
