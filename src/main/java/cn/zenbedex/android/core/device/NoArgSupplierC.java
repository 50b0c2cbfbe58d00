package cn.zenbedex.android.core.device;

public final class NoArgSupplierC implements Suppliers.Supplier {
    
    private NoArgSupplierC() {
    }

    public static NoArgSupplierC create() {
        return new NoArgSupplierC();
    }

    @Override
    public Object get() {
        return DeviceInfoUtil.checkSystemClassLoader();
    }
}
