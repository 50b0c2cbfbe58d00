package cn.zenbedex.android.core.device;

public final class SingletonSupplierF implements Suppliers.Supplier {

    private static SingletonSupplierF instance = new SingletonSupplierF();

    public static SingletonSupplierF getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfo.getSingletonF();
    }
}
