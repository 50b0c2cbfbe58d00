package cn.zenbedex.android.core.device;

public final class SingletonSupplierC implements Suppliers.Supplier {

    private static SingletonSupplierC instance = new SingletonSupplierC();

    public static SingletonSupplierC getInstance() {
        return instance;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfo.getSingletonC();
    }
}
