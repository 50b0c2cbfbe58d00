package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierA implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierA(Context context) {
        this.context = context;
    }

    public static ContextSupplierA create(Context context) {
        return new ContextSupplierA(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getDeviceInfoWithContext(context);
    }
}
