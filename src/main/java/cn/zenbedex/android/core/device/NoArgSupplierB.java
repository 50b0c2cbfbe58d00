package cn.zenbedex.android.core.device;

public final class NoArgSupplierB implements Suppliers.Supplier {

    private NoArgSupplierB() {
    }

    public static NoArgSupplierB create() {
        return new NoArgSupplierB();
    }

    @Override
    public Object get() {
        return DeviceInfoUtil.getProcessFileFlags();
    }
}
