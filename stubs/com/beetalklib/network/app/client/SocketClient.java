// Stand-in for the private TCP library com.beetalklib (no registry serves it): a plain socket
// client for the app's TCP protocol (see TcpPacket for the framing).
package com.beetalklib.network.app.client;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One connection to a TCP server. connect() opens it and starts a reader thread that hands every
 * incoming packet to the PacketRegistry; send() writes a packet; close() ends both.
 */
public class SocketClient {
    private final String host;
    private final int port;
    private final int connectTimeoutMs;
    private final PacketRegistry registry;

    private Socket socket;
    private DataOutputStream out;
    private Thread reader;

    public SocketClient(String host, int port, int connectTimeoutMs, PacketRegistry registry) {
        this.host = host;
        this.port = port;
        this.connectTimeoutMs = connectTimeoutMs;
        this.registry = registry;
    }

    public synchronized void connect() throws IOException {
        close();
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), connectTimeoutMs);
        socket = s;
        out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        registry.setClient(this);
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(in);
            }
        }, "socket-client-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(DataInputStream in) {
        try {
            while (true) {
                registry.onPacket(TcpPacket.readFrom(in));
            }
        } catch (IOException e) {
            // The connection ended (closed by either side).
            close();
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public synchronized boolean send(TcpPacket packet) {
        if (!isConnected()) {
            return false;
        }
        try {
            packet.writeTo(out);
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public synchronized void close() {
        if (registry.getClient() == this) {
            registry.setClient(null);
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // Already closed.
            }
            socket = null;
            out = null;
        }
    }
}
