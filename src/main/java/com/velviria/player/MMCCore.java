/*
 * Process-wide singleton that supplies a LogHandler, created lazily by the holder class on the
 * first getInstance call. The handler is held only through a WeakReference. If nothing else keeps
 * it alive, it can be collected, and getLogHandler then builds a fresh DefaultLogHandler.
 */
package com.velviria.player;

import com.velviria.player.log.DefaultLogHandler;
import com.velviria.player.log.LogHandler;

import java.lang.ref.WeakReference;

public class MMCCore {
    private MMCCore() {

    }

    public static class InstanceHolder {
        private static final MMCCore instance = new MMCCore();

        private InstanceHolder() {
        }
    }

    private WeakReference<LogHandler> sLogHandlerRef;

    public static MMCCore getInstance() {
        return InstanceHolder.instance;
    }

    public LogHandler getLogHandler() {
        // The reference is null before any handler exists, and get() returns null once the handler
        // has been collected. Both cases fall through to creating a default.
        LogHandler handler = sLogHandlerRef == null ? null : sLogHandlerRef.get();
        if (handler == null) {
            handler = new DefaultLogHandler();
            sLogHandlerRef = new WeakReference<LogHandler>(handler);
        }
        return handler;
    }

    public void setLogHandler(LogHandler handler) {
        if (handler != null) {
            sLogHandlerRef = new WeakReference<LogHandler>(handler);
        } else {
            // Passing null resets to a new default handler.
            sLogHandlerRef = new WeakReference<LogHandler>(new DefaultLogHandler());
        }
    }
}
