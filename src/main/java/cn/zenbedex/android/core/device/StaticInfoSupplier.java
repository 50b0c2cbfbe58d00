package cn.zenbedex.android.core.device;

public final class StaticInfoSupplier implements Suppliers.Supplier {
    private static StaticInfoSupplier instance = new StaticInfoSupplier();

    public static StaticInfoSupplier getInstance() {
        return instance;
    }
    @Override
    public Object fetch() {
        return DeviceInfo.getStaticInfo();
    }
}
