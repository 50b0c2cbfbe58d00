package cn.zenbedex.android.core.device;

public final class SingletonSupplierD implements Suppliers.Supplier {

    private static SingletonSupplierD instance = new SingletonSupplierD();

    public static SingletonSupplierD getInstance() {
        return instance;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfo.getSingletonD();
    }
}
