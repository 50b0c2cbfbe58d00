package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierI implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierI(Context context) {
        this.context = context;
    }

    public static ContextSupplierI create(Context context) {
        return new ContextSupplierI(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextI(context);
    }
}
