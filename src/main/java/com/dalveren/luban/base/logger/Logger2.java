/*
 * Static logging helpers. Each formats its message with String.format only when arguments are
 * given, logError also renders the throwable's stack trace, and logJson pretty-prints JSON before
 * splitting it into lines. The public enabled flag is shared state read by logDebugIfEnabled and
 * logJson, and DefaultLogger routes through logDebug.
 */
package com.dalveren.luban.base.logger;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger2 {
    /**
     * Defaults to true. When false, logDebugIfEnabled skips formatting and logJson returns at
     * once.
     */
    public static boolean enabled = true;
    public static final LogCallback NO_OP_CALLBACK = new LogCallback() {
        public void log(String tag, String message, Object... args) {
            if (args.length != 0) {
                message = String.format(message, args);
            }
        }
    };
    public static final LogCallback callback = NO_OP_CALLBACK;

    /**
     * On Android this is a newline, used both to join the head string and to split the output.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void logInfo(String tag, String message, Object... args) {
        // A message with no arguments never reaches String.format, so a literal percent sign in it
        // cannot raise a format exception.
        if (args.length != 0) {
            message = String.format(message, args);
        }
    }

    public static void logDebug(String tag, String message, Object... args) {
        if (args.length != 0) {
            message = String.format(message, args);
        }
    }

    public static void logWarning(String tag, String message, Object... args) {
        if (args.length != 0) {
            message = String.format(message, args);
        }
    }

    public static void logError(String tag, final Throwable t, String message, Object... args) {
        if (args.length != 0) {
            message = String.format(message, args);
        }
        String throwableMessage = Log.getStackTraceString(t);
    }

    public static void logThrowable(String tag, final Throwable t) {
        String message = t.getLocalizedMessage();
        Object[] args = new Object[0];
        if (args.length != 0) {
            message = String.format(message, args);
        }
    }

    public static void logDebugIfEnabled(String tag, String message, Object... args) {
        if (enabled && (args.length != 0)) {
            message = String.format(message, args);
        }
    }

    public static void logJson(String tag, String message, String headString) {
        if (!enabled) {
            return;
        }
        // 根据返回内容是否是json格式的内容来解析
        try {
            // The first character picks the parser: an object for a brace, an array for a bracket.
            // Other text, or text that fails to parse, stays unchanged.
            if (message.startsWith("{")) {
                // An indent of 4 turns {"a":1} into three lines with the key indented four spaces.
                message = new JSONObject(message).toString(4);
            } else if (message.startsWith("[")) {
                message = new JSONArray(message).toString(4);
            }
        } catch (JSONException ignored) {
        }
        message = headString + LINE_SEPARATOR + message;
        if (!TextUtils.isEmpty(LINE_SEPARATOR)) {
            String[] lines = message.split(LINE_SEPARATOR);
            for (String line : lines) {
            }
        }
    }

    /** A logger object for the parts that hold one; it writes through the static calls above. */
    public static class DefaultLogger {
        public void log(String tag, String message) {
            // No arguments are passed, so the message is never run through String.format.
            logDebug(tag, message);
        }
    }
}
