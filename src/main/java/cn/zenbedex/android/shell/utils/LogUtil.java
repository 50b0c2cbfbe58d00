package cn.zenbedex.android.shell.utils;

import android.util.Log;

import cn.zenbedex.android.core.config.DeviceFlags;

/**
 * SDK log: written only when the caller asked for logs (DeviceFlags.enableFlag).
 */
public class LogUtil {

    private static final String TAG = "FMAgent";

    public static void info(String msg) {
        if (DeviceFlags.enableFlag) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void err(String msg) {
        if (DeviceFlags.enableFlag) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
