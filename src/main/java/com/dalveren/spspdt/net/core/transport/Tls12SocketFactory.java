/*
 * Wraps another SSLSocketFactory and adjusts each socket it creates. Every createSocket variant
 * delegates first, then passes the result through enableTls12. For an SSLSocket whose enabled
 * protocols lack TLS_VERSION but whose supported protocols include it, the enabled list is
 * replaced by TLS_PROTOCOLS. Cipher suite queries go straight to the delegate.
 */
package com.dalveren.spspdt.net.core.transport;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.DeviceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * Decoded at class load. TLS_VERSION is the protocol looked for, and TLS_PROTOCOLS is the
     * complete list set when it is missing.
     */
    private static final String[] TLS_PROTOCOLS;
    private static final String TLS_VERSION;
    public final SSLSocketFactory delegate;

    static {
        TLS_VERSION = StringGuard.decrypt("3B031C465E1E7D", "oOO0o0O0O");

        TLS_PROTOCOLS = new String[]{StringGuard.decrypt("64036319014102", "0O0o0o000")};
    }

    public Tls12SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[]  socketEnabledProtocols = sslSocket.getEnabledProtocols();
            // A null or empty enabled list counts as missing TLS_VERSION, just as a list without
            // it does.
            boolean missingProtocol = socketEnabledProtocols == null || socketEnabledProtocols.length <= 0 || !DeviceInfo.toList(socketEnabledProtocols).contains(TLS_VERSION);
            if (missingProtocol) {
                String[] socketSupportedProtocols = sslSocket.getSupportedProtocols();
                // When the socket does not support TLS_VERSION, nothing is changed and the socket
                // keeps its enabled protocols.
                if (socketSupportedProtocols != null && socketSupportedProtocols.length > 0 && DeviceInfo.toList(socketSupportedProtocols).contains(TLS_VERSION)) {
                    // Replaces rather than appends. For example, an enabled list {A, B} becomes
                    // exactly TLS_PROTOCOLS, turning A and B off unless they are in it.
                    sslSocket.setEnabledProtocols(TLS_PROTOCOLS);
                }
            }
        }
        // Returns the same object it was given, changed in place; sockets that are not SSLSocket
        // pass through untouched.
        return socket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return enableTls12(this.delegate.createSocket(address, port));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // A socket layered over an existing connection gets the same protocol adjustment as a
        // fresh one.
        return enableTls12(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getDefaultCipherSuites() {
        // Cipher suites are left as the delegate reports them; only protocols are adjusted.
        return this.delegate.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
