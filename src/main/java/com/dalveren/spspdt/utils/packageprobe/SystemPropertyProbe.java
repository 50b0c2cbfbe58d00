package com.dalveren.spspdt.utils.packageprobe;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;

import java.lang.reflect.Method;

/**
 * Reads the device's open id from a system property instead of a vendor service.
 */
public class SystemPropertyProbe extends BaseProbe {
    static final String PROPERTY = "persist.sys.identifierid";

    public SystemPropertyProbe(Context context) {
        super(context);
    }

    private static String readProperty() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, PROPERTY, "");
        } catch (Throwable t) {
            return "";
        }
    }

    @Override
    public boolean isSupported() {
        return !TextUtils.isEmpty(readProperty());
    }

    @Override
    public void fetchIds(IdCallback idCallback) {
        if (idCallback == null || context == null) {
            return;
        }
        String id = readProperty();
        if (TextUtils.isEmpty(id)) {
            idCallback.onError(false, null);
        } else {
            idCallback.onSuccess(id);
        }
    }
}
