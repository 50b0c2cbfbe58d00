package cn.zenbedex.android.core.device;

public final class SingletonSupplierG implements Suppliers.Supplier {
    
    private static SingletonSupplierG instance = new SingletonSupplierG();

    public static SingletonSupplierG getInstance() {
        return instance;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfo.getSingletonG();
    }
}
