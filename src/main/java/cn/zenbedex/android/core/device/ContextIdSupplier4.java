package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class ContextIdSupplier4 implements Supplier {
    private final Context context;

    private ContextIdSupplier4(Context context) {
        this.context = context;
    }

    public static ContextIdSupplier4 create(Context context) {
        return new ContextIdSupplier4(context);
    }

    @Override
    public Object get() {
        return DeviceInfo.getContextId4(context);
    }
}
