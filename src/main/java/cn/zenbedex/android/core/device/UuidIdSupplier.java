package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Supplier;

public final class UuidIdSupplier implements Supplier {
    private static UuidIdSupplier instance = new UuidIdSupplier();

    public static UuidIdSupplier getInstance() {
        return instance;
    }


    @Override
    public Object get() {
        return DeviceInfo.getUuidId();
    }
}
