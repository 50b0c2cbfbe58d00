package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Supplier;

public final class StaticIdSupplier implements Supplier {
    private static StaticIdSupplier instance = new StaticIdSupplier();

    public static StaticIdSupplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfo.getStaticId();
    }
}
