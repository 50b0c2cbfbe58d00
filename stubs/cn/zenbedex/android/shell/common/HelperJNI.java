package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.os.Build;

import cn.zenbedex.android.core.AppConfigValues;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the fingerprint SDK's native helper library (JNI, not in the tree): keeps the
 * context and the option switches, digests with MD5 in Java, reports no hook and no error
 * encryption (the error text is handed back as given). Option 2 derives the device id from
 * AppConfigValues' seed, option 3 sets the key of the stored id copies from the package name,
 * and tdwrite/tdread keep an id copy in a file of the directory given.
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
        if (cmd == 2 && AppConfigValues.seedUuid != null) {
            AppConfigValues.generatedId = simplemd5(AppConfigValues.seedUuid.getBytes(StandardCharsets.UTF_8));
        } else if (cmd == 3 && context != null) {
            AppConfigValues.cipherKey = simplemd5(context.getPackageName().getBytes(StandardCharsets.UTF_8));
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

    public static void tdwrite(String dir, int type, int slot, String value) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, ".td" + slot))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // a directory that can't be written keeps no copy
        }
    }

    public static String tdread(String dir, int type, int slot) {
        File file = new File(dir, ".td" + slot);
        if (!file.exists()) {
            return null;
        }
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = in.read(buffer);
            return read <= 0 ? null : new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
