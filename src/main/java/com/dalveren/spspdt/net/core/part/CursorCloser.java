package com.dalveren.spspdt.net.core.part;

import java.net.HttpURLConnection;

/**
 * Closes streams, readers and cursors without throwing; other values (such as a URL string) are
 * skipped, and an HttpURLConnection is disconnected.
 */
public final class CursorCloser {

    private CursorCloser() {
    }

    public static void close(Object... items) {
        closeQuietly(items);
    }

    public static void closeAll(Object... items) {
        closeQuietly(items);
    }

    public static void closeQuietly(Object... items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            try {
                if (item instanceof AutoCloseable) {
                    ((AutoCloseable) item).close();
                } else if (item instanceof HttpURLConnection) {
                    ((HttpURLConnection) item).disconnect();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
