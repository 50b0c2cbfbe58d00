package cn.zenbedex.android.core.device;

public final class SingletonSupplierB implements Suppliers.Supplier {
    private static SingletonSupplierB instance = new SingletonSupplierB();

    public static SingletonSupplierB getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfoUtil.getBoxValue();
    }
}
