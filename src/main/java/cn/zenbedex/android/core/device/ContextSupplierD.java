package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierD implements Suppliers.Supplier {

    private final Context context;

    private ContextSupplierD(Context context) {
        this.context = context;
    }

    public static ContextSupplierD create(Context context) {
        return new ContextSupplierD(context);
    }

    @Override
    public Object fetch() {
        return DeviceInfo.getContextInfoD(context);
    }

}
