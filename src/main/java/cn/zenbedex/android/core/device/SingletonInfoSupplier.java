package cn.zenbedex.android.core.device;

public final class SingletonInfoSupplier implements Suppliers.Supplier {


    private static SingletonInfoSupplier instance = new SingletonInfoSupplier();

    public static SingletonInfoSupplier getInstance() {
        return instance ;
    }

    @Override
    public Object fetch() throws Throwable {
        return DeviceInfo.getSingletonInfo();
    }

}
