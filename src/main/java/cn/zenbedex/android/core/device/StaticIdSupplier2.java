package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Supplier;

public final class StaticIdSupplier2 implements Supplier {
    private static StaticIdSupplier2 instance = new StaticIdSupplier2();

    public static Supplier getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        return DeviceInfo.getStaticId2();
    }
}
