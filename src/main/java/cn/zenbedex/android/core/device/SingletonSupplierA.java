package cn.zenbedex.android.core.device;

public final class SingletonSupplierA implements Suppliers.Supplier {

    private static SingletonSupplierA instance = new SingletonSupplierA();

    public static SingletonSupplierA getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfo.getDeviceInfo();
    }
}
