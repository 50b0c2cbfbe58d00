package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierJ implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierJ(Context context) {
        this.context = context;
    }

    public static ContextSupplierJ create(Context context) {
        return new ContextSupplierJ(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextJ(context);
    }
}
