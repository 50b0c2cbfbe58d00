package cn.zenbedex.android.core.device;

import android.content.Context;

public final class ContextSupplierB implements Suppliers.Supplier {

    private Context context;

    private ContextSupplierB(Context context){this.context = context;}

    public static ContextSupplierB create(Context context){
        return new ContextSupplierB(context);
    }

    @Override
    public Object fetch() {
        return DeviceInfoUtil.checkPackageFlags(context);
    }

}
