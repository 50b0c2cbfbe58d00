package com.dalveren.arch.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.arch.network.factory.FetchCallable;
import com.dalveren.arch.network.factory.NetworkSettings;
import com.dalveren.arch.network.factory.OkHttpFactory;
import com.dalveren.arch.network.factory.ResolvedHost;
import com.dalveren.arch.network.factory.RouteFactory;
import com.dalveren.arch.network.factory.ShopeeNetworkFactory;
import com.dalveren.core.context.BaseContext;
import com.dalveren.shopeenetwork.common.tcp.Packet;
import com.dalveren.shopeenetwork.common.tcp.TcpClient;
import com.dalveren.shopeenetwork.common.tcp.TcpListener;
import com.dalveren.shopeenetwork.common.tcp.TcpPacket;
import com.dalveren.shopeenetwork.common.tcp.TcpRequest;
import com.dalveren.shopeenetwork.common.tcp.TcpResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTcpTest {

    private static byte[] frame(Packet packet) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(packet.getRequestId());
            out.writeInt(packet.getPayload().length);
            out.write(packet.getPayload());
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Packet read(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        String id = in.readUTF();
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return new TcpPacket(id, payload);
    }

    /** A request is answered by the packet with its id; a packet with another id goes to the push interceptors. */
    @Test
    public void requestGetsItsReplyAndOtherPacketsArePushes() throws Exception {
        ServerSocket server = new ServerSocket(0);
        Thread echo = new Thread(() -> {
            try (Socket socket = server.accept()) {
                Packet request = read(socket.getInputStream());
                socket.getOutputStream().write(frame(new TcpPacket("push-1", new byte[] {9})));
                socket.getOutputStream().write(frame(new TcpPacket(request.getRequestId(), new byte[] {1, 2})));
                socket.getOutputStream().flush();
                Thread.sleep(2000);
            } catch (Exception ignored) {
            }
        });
        echo.start();
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(10);
        RouteFactory routes = new RouteFactory() {
            @Override public void register(String hostName, ResolvedHost resolvedHost) { }
            @Override public ResolvedHost create(String name) { return new ResolvedHost.UseDomainName(name); }
        };
        FetchCallable.Tracker tracker = new FetchCallable.Tracker() {
            @Override public FetchCallable.Trace getTrace() { return null; }
            @Override public void report() { }
        };
        ShopeeNetworkFactory.Config config = new ShopeeNetworkFactory.Config(new Gson(),
                new NetworkSettings(RuntimeEnvironment.getApplication()), () -> { }, routes, null, tracker, () -> { },
                false, "localhost:" + server.getLocalPort(),
                stream -> () -> {
                    try {
                        return read(stream);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                },
                NetworkTcpTest::frame,
                client -> {
                    client.core.addPushInterceptor(new BaseContext("t", "t", new HashMap<>()), result -> {
                        events.add("push:" + result.response().packet.getRequestId());
                        return result;
                    });
                    return kotlin.Unit.INSTANCE;
                });
        ShopeeNetwork network = new ShopeeNetwork(false, config, new OkHttpFactory.Config(new OkHttpClient()), true);
        TcpClient client = network.tcpClient();
        client.connect();
        long until = System.currentTimeMillis() + 5000;
        while (!client.isConnected() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertTrue(client.isConnected());

        TcpRequest.Builder builder = new TcpRequest.Builder();
        builder.setPacket(new TcpPacket("req-7", new byte[] {5}));
        builder.setName("ping");
        client.sendAsync(new BaseContext("t", "t", new HashMap<>()), builder.build()).handle(new TcpListener() {
            @Override public void onReceive(TcpRequest request, TcpResponse response) {
                events.add("reply:" + response.packet.getRequestId() + ":" + response.packet.getPayload().length);
            }
            @Override public void onError(TcpRequest request, TcpResponse response) {
                events.add("error:" + response.error);
            }
        });
        assertEquals("push:push-1", events.poll(5, TimeUnit.SECONDS));
        assertEquals("reply:req-7:2", events.poll(5, TimeUnit.SECONDS));
        client.disconnect();
        server.close();
    }
}
