package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.apps.DeviceUtils;

public final class SingletonSupplierA implements Suppliers.Supplier {

    private static SingletonSupplierA instance = new SingletonSupplierA();

    public static SingletonSupplierA getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceUtils.getMacAddress();
    }
}
