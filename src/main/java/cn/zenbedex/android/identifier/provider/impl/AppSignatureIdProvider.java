package cn.zenbedex.android.identifier.provider.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

import cn.zenbedex.android.identifier.provider.BindingIdProvider;
import cn.zenbedex.android.identifier.provider.CollectCallback;

public class AppSignatureIdProvider extends BindingIdProvider {

    private static String packageName = "";

    private static IdService idService;

    private static String signatureHash;

    public AppSignatureIdProvider(Context context, CollectCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean isAvailable() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(IdConstants.SERVICE_PACKAGE, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    return true;
                }
            } else {
                if (packageInfo != null && packageInfo.versionCode >= 1) {
                    return true;
                }
            }

            return false;
        } catch (PackageManager.NameNotFoundException ignore) {
            return false;
        }

    }

    @Override
    public void onBound(ComponentName name, IBinder service) {
        idService = IdServiceStub.asInterface(service);
        callback.onFinished(this);
    }

    @Override
    public Intent createIntent() {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(IdConstants.SERVICE_PACKAGE, IdConstants.SERVICE_CLASS));
        intent.setAction(IdConstants.SERVICE_ACTION);
        return intent;
    }

    @Override
    public String getOaid() {
        return queryIdentifier(context, IdConstants.OAID_KEY);
    }

    @Override
    public String getVaid() {
        return queryIdentifier(context, IdConstants.VAID_KEY);
    }

    @Override
    public String getAaid() {
        return queryIdentifier(context, IdConstants.AAID_KEY);
    }

    @Override
    public String getFallbackId() {
        return queryFallbackId();
    }

    private String queryFallbackId() {
        return runShellCommand(IdConstants.SHELL_QUERY);
    }

    public String queryIdentifier(Context context, String id) {
        if (idService == null) {
            return null;
        } else {
            return queryWithSignature(context, id);
        }
    }

    public static String queryWithSignature(Context context, String id) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (TextUtils.isEmpty(signatureHash)) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                    byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
                    MessageDigest messageDigest = MessageDigest.getInstance(decodeKey("", 81));
                    signatureBytes = messageDigest.digest(signatureBytes);
                    StringBuilder hexStr = new StringBuilder();
                    for (byte signatureByte : signatureBytes) {
                        hexStr.append(Integer.toHexString((signatureByte & 0xFF) | 0x100).substring(1, 3));
                    }
                    signatureHash = hexStr.toString();
                }
            }
            String info = ((RemoteIdServiceProxy) idService).queryId(packageName, signatureHash, id);
            if (TextUtils.isEmpty(info)) {
                return null;
            } else {
                return info;
            }
        } catch (Exception e) {
            decodeKey("", 5);
            decodeKey("", 32);
            return null;
        }
    }

    public static String decodeKey(String string, int iteration) {
        try {
            final byte b = (byte) (iteration ^ 48);
            final int length = string.length() / 2;
            final char[] d = string.toCharArray();
            final byte[] r = new byte[length];
            final String chars = "";
            for (int i = 0; i < length; i++) {
                r[i] = (byte) (("" + "").indexOf(d[i * 2]) << 4 | chars.indexOf(d[i * 2 + 1]));
            }
            r[0] = (byte) (r[0] ^ 67);
            // each byte is unmasked with the preceding still-encoded byte and the key
            byte previous = r[0];
            for (int i = 1; i < length; i++) {
                final byte current = r[i];
                r[i] = (byte) (previous ^ r[i] ^ b);
                previous = current;
            }
            return new String(r, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
