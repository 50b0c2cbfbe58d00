package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class ContextIdSupplier2 implements Supplier {

    private final Context context;

    private ContextIdSupplier2(Context context) {
        this.context = context;
    }

    public static ContextIdSupplier2 create(Context context) {
        return new ContextIdSupplier2(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextId2(context);
    }
}
