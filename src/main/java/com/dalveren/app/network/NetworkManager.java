package com.dalveren.app.network;

import com.beetalklib.network.app.client.SocketClient;
import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.squareup.wire.Message;

import java.io.IOException;

/**
 * The app's TCP connection: the server it talks to, whether it may talk at all (enabled) and
 * whether the device is online, and the way out for the requests' packets. Replies come back
 * through the PacketRegistry to the processor registered for their command.
 */
public class NetworkManager {
    static final int CONNECT_TIMEOUT_MS = 15000;

    private static NetworkManager instance;

    private String host;
    private int port;
    private SocketClient client;
    private boolean enabled = true;
    private boolean online = true;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /** The current connection's client, or null before the first connect. */
    public static SocketClient getTcpClient() {
        return getInstance().client;
    }

    /** Sets the server; the next connect() goes there. */
    public synchronized void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public synchronized boolean isConnected() {
        return client != null && client.isConnected();
    }

    public synchronized boolean isOnline() {
        return online;
    }

    public synchronized void setOnline(boolean online) {
        this.online = online;
    }

    /** A disabled manager neither connects nor sends, and drops its connection. */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled && client != null) {
            client.close();
        }
    }

    /**
     * Opens the connection to the server when there is none. Returns whether one is open
     * afterwards; it stays closed while disabled, offline or with no server set.
     */
    public synchronized boolean connect() {
        if (isConnected()) {
            return true;
        }
        if (!enabled || !online || host == null) {
            return false;
        }
        SocketClient newClient = new SocketClient(host, port, CONNECT_TIMEOUT_MS, PacketRegistry.getInstance());
        try {
            newClient.connect();
            client = newClient;
            return true;
        } catch (IOException e) {
            AppLogger.logException(e);
            return false;
        }
    }

    /** Drops the connection and opens a new one. */
    public synchronized void reconnect() {
        reconnect(true);
    }

    /**
     * With force false, an open connection is kept and only a lost one is opened again. Called
     * once the device is connected again, so the link counts as online from here.
     */
    public synchronized void reconnect(boolean force) {
        online = true;
        if (force && client != null) {
            client.close();
        }
        connect();
    }

    /**
     * Sends a request's packet, connecting first when needed. Returns false when it could not be
     * sent (disabled, no server, or the write failed). The name, request id and message are for
     * the log.
     */
    public synchronized boolean send(TcpPacket packet, String commandName, String requestId, Message message) {
        if (!connect()) {
            AppLogger.warn("TCP %s (%d) request %s not sent: no connection", commandName, packet.command, requestId);
            return false;
        }
        boolean sent = client.send(packet);
        if (AppLogger.verbose) {
            AppLogger.d("TCP send %s (%d) request %s: %s", commandName, packet.command, requestId, message);
        }
        return sent;
    }
}
