package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.arch.network.tcp.processor.BaseProcessor;
import com.dalveren.protocol.action.GetShop;
import com.dalveren.protocol.action.Notification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A request goes out over the TCP connection to a loopback server, and the server's reply comes back. */
@RunWith(RobolectricTestRunner.class)
public class TcpRequestTest {
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void requestIsSentAndNotificationReachesItsHandler() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<TcpPacket> received = new ArrayBlockingQueue<>(1);
        Thread serverThread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                received.put(TcpPacket.readFrom(new DataInputStream(socket.getInputStream())));
                Notification notification = new Notification.Builder().code(34).unique_cart_item_count(3).build();
                new TcpPacket(BaseProcessor.CMD_NOTIFICATION, notification.toByteArray())
                        .writeTo(new DataOutputStream(socket.getOutputStream()));
                socket.getInputStream().read();
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        });
        serverThread.start();

        final BlockingQueue<Notification> notifications = new ArrayBlockingQueue<>(1);
        BaseProcessor dispatcher = new BaseProcessor() {
        };
        dispatcher.register(34, notifications::add);
        PacketRegistry.getInstance().register(dispatcher);

        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        GetShopRequest request = new GetShopRequest();
        request.setShopId(77);

        TcpPacket packet = received.poll(10, TimeUnit.SECONDS);
        assertEquals(8, packet.command);
        GetShop sent = ProtoRegistry.wire.parseFrom(packet.data, GetShop.class);
        assertEquals(Integer.valueOf(77), sent.shopid);
        assertEquals(request.requestId.asString(), sent.requestid);
        // prepare() registered the request for the reply's processor.
        assertSame(request, com.dalveren.arch.network.manager.NetworkManager.getInstance().requests.get(sent.requestid));

        Notification notification = notifications.poll(10, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(3), notification.unique_cart_item_count);
    }

    @Test
    public void disabledManagerSendsNothing() {
        NetworkManager.getInstance().setServer("127.0.0.1", 1);
        NetworkManager.getInstance().setEnabled(false);
        assertFalse(NetworkManager.getInstance().send(new TcpPacket(8, new byte[0]), "GetShop", "1", null));
        assertFalse(NetworkManager.getInstance().isConnected());
        NetworkManager.getInstance().setEnabled(true);
        assertTrue(NetworkManager.getInstance().isOnline());
    }
}
