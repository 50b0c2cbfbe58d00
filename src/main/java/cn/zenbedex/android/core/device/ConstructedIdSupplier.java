package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Supplier;

public final class ConstructedIdSupplier implements Supplier {
    private ConstructedIdSupplier() {
    }

    public static ConstructedIdSupplier getInstance() {
        return new ConstructedIdSupplier();
    }


    @Override
    public Object get() {
        return DeviceInfo.getConstructedId();
    }
}
