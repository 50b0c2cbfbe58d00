package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.apps.DeviceUtils;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class ContextIdSupplier3 implements Supplier {
    private Context context;

    private ContextIdSupplier3(Context context) {
        this.context = context;
    }

    public static ContextIdSupplier3 create(Context context) {
        return new ContextIdSupplier3(context);
    }


    @Override
    public Object get() {
        return DeviceUtils.isDebuggable(context);
    }
}
