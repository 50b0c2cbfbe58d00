package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class ContextIdSupplier implements Supplier {

    private Context context;

    private ContextIdSupplier(Context context) {
        this.context = context;
    }

    public static ContextIdSupplier create(Context context) {
        return new ContextIdSupplier(context);
    }


    @Override
    public Object get() {
        return DeviceInfo.getContextId(context);
    }
}
