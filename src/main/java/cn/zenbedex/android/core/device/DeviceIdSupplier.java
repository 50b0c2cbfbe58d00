package cn.zenbedex.android.core.device;

import android.content.Context;

public final class DeviceIdSupplier implements Suppliers.Supplier {

    private final Context context;

    private DeviceIdSupplier(Context context) {
        this.context = context;
    }

    public static DeviceIdSupplier create(Context context) {
        return new DeviceIdSupplier(context);
    }

    @Override
    public Object fetch() {
        return DeviceIdStore.getInstance().getDeviceId(context);
    }

}
