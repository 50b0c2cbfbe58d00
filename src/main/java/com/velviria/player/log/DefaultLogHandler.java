package com.velviria.player.log;

import android.util.Log;

/**
 * Writes the player SDK's log lines to logcat.
 */
public class DefaultLogHandler implements LogHandler {
    @Override
    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
