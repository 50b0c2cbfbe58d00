// Stand-in for the private TCP library com.beetalklib (no registry serves it): the table of
// command handlers that the socket client dispatches incoming packets to, and the way out for
// outgoing ones.
package com.beetalklib.network.app.support;

import com.beetalklib.network.app.client.SocketClient;
import com.beetalklib.network.tcp.TcpPacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PacketRegistry {
    private static final PacketRegistry INSTANCE = new PacketRegistry();

    /** Requests sent and still waiting for their reply, by request id: the reply's command. */
    public final Map<String, Integer> pendingRequests = new ConcurrentHashMap<>();
    /** The handler of each command. */
    public final Map<Integer, PacketHandler> handlers = new ConcurrentHashMap<>();

    private volatile SocketClient client;

    public static PacketRegistry getInstance() {
        return INSTANCE;
    }

    public static PacketRegistry instance() {
        return INSTANCE;
    }

    /** Routes the packets of the listener's command to it, replacing an earlier listener. */
    public void register(ProtocolListener listener) {
        register(listener.cmdId(), listener);
    }

    public void register(int command, ProtocolListener listener) {
        handlers.put(command, new PacketHandler(listener));
    }

    public void unregister(int command) {
        handlers.remove(command);
    }

    /** The connection that send() writes to; null until one is set. */
    public void setClient(SocketClient client) {
        this.client = client;
    }

    public SocketClient getClient() {
        return client;
    }

    /**
     * Sends one packet over the current connection. Returns false when there is no open
     * connection or the write fails. flags is kept for the callers' signature; no flag is defined.
     */
    public boolean send(int command, byte[] data, int flags) {
        SocketClient current = client;
        return current != null && current.send(new TcpPacket(command, data));
    }

    /**
     * Hands an incoming packet to its command's handler. Returns false when no handler is
     * registered for the command.
     */
    public boolean onPacket(TcpPacket packet) {
        PacketHandler handler = handlers.get(packet.command);
        if (handler == null) {
            return false;
        }
        handler.handle(packet.data);
        return true;
    }
}
