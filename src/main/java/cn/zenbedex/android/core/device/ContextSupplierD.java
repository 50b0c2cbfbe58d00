package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.apps.InstalledAppScanner;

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
        return InstalledAppScanner.collectAppReport(context);
    }

}
