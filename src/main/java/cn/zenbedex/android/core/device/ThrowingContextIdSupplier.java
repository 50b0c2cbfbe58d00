package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class ThrowingContextIdSupplier implements Supplier {

    private final Context context;

    private ThrowingContextIdSupplier(Context context) {
        this.context = context;
    }

    public static ThrowingContextIdSupplier create(Context context) {
        return new ThrowingContextIdSupplier(context);
    }


    @Override
    public Object get() throws Throwable {
        return DeviceInfo.getThrowingContextId(context);
    }
}
