package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.os.Build;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the fingerprint SDK's native helper library (JNI, not in the tree): keeps the
 * context and the option switches, digests with MD5 in Java, reports no hook and no error
 * encryption (the error text is handed back as given).
 */
public class HelperJNI {

    private static Context context;
    private static final Map<Integer, Integer> options = new HashMap<>();

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Sets native option cmd to value.
     */
    public static void exprot(int cmd, int value) {
        synchronized (options) {
            options.put(cmd, value);
        }
    }

    public static String simplemd5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hooks found by the native scan; the stand-in finds none.
     */
    public static String shooted() {
        return null;
    }

    public static String getBaseBand() {
        String radio = Build.getRadioVersion();
        return radio == null ? "" : radio;
    }

    public static String err0r(String code, String msg) {
        return code + ":" + msg;
    }
}
