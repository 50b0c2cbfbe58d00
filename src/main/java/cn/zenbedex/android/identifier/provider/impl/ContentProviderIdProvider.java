package cn.zenbedex.android.identifier.provider.impl;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zenbedex.android.identifier.provider.BaseIdProvider;
import cn.zenbedex.android.identifier.provider.CollectCallback;

public class ContentProviderIdProvider extends BaseIdProvider {

    private static final Uri providerUri = Uri.parse(decodeValue("", 68));
    private boolean supported;

    public ContentProviderIdProvider(Context context, CollectCallback callback) {
        super(context, callback);
    }

    private String resolvePackageName() {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null && !TextUtils.isEmpty(applicationInfo.packageName)) {
            return applicationInfo.packageName;
        } else {
            return context.getPackageName();
        }
    }

    private String callProvider(String method, String key, String arg) {
        try {
            final int apiLevel = Build.VERSION.SDK_INT;
            ContentProviderClient contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
            Bundle result = null;
            if (contentProviderClient != null) {
                result = contentProviderClient.call(method, arg, null);
                if (apiLevel >= Build.VERSION_CODES.N) {
                    contentProviderClient.close();
                } else {
                    contentProviderClient.release();
                }
            }
            if (result != null && result.getInt(decodeValue("", 87), -1) == 0) {
                return result.getString(key);
            }
        } catch (Exception e) {
            addError(e);
        }
        return null;
    }

    private boolean queryLimitEnabled() {
        final String method = decodeValue("", 110);
        final String key = decodeValue("", 40);
        boolean value = false;
        try {
            final int apiLevel = Build.VERSION.SDK_INT;
            ContentProviderClient contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
            Bundle result = null;
            if (contentProviderClient != null) {
                result = contentProviderClient.call(method, null, null);
                if (apiLevel >= Build.VERSION_CODES.N) {
                    contentProviderClient.close();
                } else {
                    contentProviderClient.release();
                }
            }
            if (result != null && result.getInt(decodeValue("", 27), -1) == 0) {
                value = result.getBoolean(key, true);
            }
        } catch (Exception e) {
            addError(e);
        }
        return value;
    }

    public static String decodeValue(String s, int i) {
        try {
            final byte b = (byte) (i ^ 116);
            int l = s.length() / 2;
            final char[] d = s.toCharArray();
            final byte[] r = new byte[l];
            final String chars = "";
            for (int i1 = 0; i1 < l; i1++) {
                r[i1] = (byte) (("" + "").indexOf(d[i1 * 2]) << 4 | chars.indexOf(d[i1 * 2 + 1]));
            }
            r[0] = (byte) (r[0] ^ 9);
            // each byte is unmasked with the preceding still-encoded byte and the key
            byte previous = r[0];
            for (int i2 = 1; i2 < l; i2++) {
                final byte current = r[i2];
                r[i2] = (byte) (previous ^ r[i2] ^ b);
                previous = current;
            }
            return new String(r, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean isAvailable() {
        return queryLimitEnabled();
    }

    @Override
    public void start() {
        supported = queryLimitEnabled();
        callback.onFinished(this);
    }

    @Override
    public String getOaid() {
        if (!this.supported) {
            return null;
        }
        return callProvider(decodeValue("", 116), decodeValue("", 107), resolvePackageName());
    }

    @Override
    public String getVaid() {
        if (!this.supported) {
            return null;
        }
        return callProvider(decodeValue("", 73), decodeValue("", 21), null);
    }

    @Override
    public String getAaid() {
        if (!this.supported) {
            return null;
        }
        return callProvider(decodeValue("", 122), decodeValue("", 111), resolvePackageName());
    }

}
