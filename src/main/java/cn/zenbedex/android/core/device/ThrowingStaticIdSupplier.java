package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Supplier;

public final class ThrowingStaticIdSupplier implements Supplier {
    private static ThrowingStaticIdSupplier instance = new ThrowingStaticIdSupplier();

    public static ThrowingStaticIdSupplier getInstance() {
        return instance;
    }


    @Override
    public Object get() throws Throwable {
        return DeviceInfo.getThrowingStaticId();
    }
}
