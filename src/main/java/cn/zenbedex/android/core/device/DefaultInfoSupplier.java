package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.Supplier;

public final class DefaultInfoSupplier implements Supplier{
    private static DefaultInfoSupplier instance = new DefaultInfoSupplier();

    public static DefaultInfoSupplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfoUtil.getFileNamesDigest();
    }
}
