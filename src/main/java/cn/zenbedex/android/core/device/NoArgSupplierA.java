package cn.zenbedex.android.core.device;

public final class NoArgSupplierA implements Suppliers.Supplier {

    private NoArgSupplierA() {
    }

    public static NoArgSupplierA getInstance() {
        return new NoArgSupplierA();
    }


    @Override
    public Object get() {
        return DeviceIdManager.getCombinedIdValue();
    }
}
