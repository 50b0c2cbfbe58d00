package cn.zenbedex.android.core.device;

public final class SingletonSupplierE implements Suppliers.Supplier {

    private static SingletonSupplierE instance = new SingletonSupplierE();

    public static SingletonSupplierE getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfoUtil.checkStackTraceFlags();
    }
}
