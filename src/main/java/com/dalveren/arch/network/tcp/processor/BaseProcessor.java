package com.dalveren.arch.network.tcp.processor;

import com.beetalklib.network.app.support.ProtocolListener;
import com.dalveren.arch.network.CrashReporter;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.protocol.action.Notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives the server's notifications (the notification command) and hands each to the handler
 * registered for its code. A notification of a code without a handler is dropped.
 */
public abstract class BaseProcessor implements ProtocolListener {
    /** The notification command (the debug zone's notification mock names it). */
    public static final int CMD_NOTIFICATION = 24;

    /** Handles one code of notification. */
    public interface NotificationHandler {
        void onNotification(Notification notification);
    }

    private final Map<Integer, NotificationHandler> handlers = new ConcurrentHashMap<>();

    public void register(int code, NotificationHandler handler) {
        handlers.put(code, handler);
    }

    public NotificationHandler getHandler(int code) {
        return handlers.get(code);
    }

    @Override
    public int cmdId() {
        return CMD_NOTIFICATION;
    }

    @Override
    public void dispatch(byte[] data, int length) {
        try {
            Notification notification = ProtoRegistry.wire.parseFrom(data, 0, length, Notification.class);
            NotificationHandler handler = notification.code != null ? handlers.get(notification.code) : null;
            if (handler != null) {
                handler.onNotification(notification);
            }
        } catch (Exception e) {
            // A bad notification or a failing handler must not end the connection's reader.
            CrashReporter.onCrash.invoke(e, "crash_from:Notification");
        }
    }
}
