package com.velviria.player.log;

import android.util.Log;

import com.velviria.player.MMCCore;

/**
 * Static log calls of the player SDK, handed to the LogHandler that MMCCore holds.
 */
public class MMCLogDelegate {
    private MMCLogDelegate() {
    }

    public static void i(String tag, String msg) {
        MMCCore.getInstance().getLogHandler().log(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        MMCCore.getInstance().getLogHandler().log(Log.ERROR, tag, msg);
    }
}
