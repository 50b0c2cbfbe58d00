package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierC implements Suppliers.Supplier {

    private final Context context;

    private ContextSupplierC(Context context) {
        this.context = context;
    }

    public static ContextSupplierC create(Context context) {
        return new ContextSupplierC(context);
    }

    @Override
    public Object fetch() {
        return DeviceInfoUtil.getBluetoothAddress(context );
    }

}
