package com.dalveren.app.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.client.RetryPolicyManager;
import com.beetalklib.network.app.support.PacketHandler;
import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.app.support.ProtocolListener;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.NetworkCommon;
import com.dalveren.app.network.tracking.TrackingClient;
import com.dalveren.arch.network.ShopeeNetwork;
import com.dalveren.arch.network.factory.HostRouteTable;
import com.dalveren.arch.network.factory.OkHttpFactory;
import com.dalveren.arch.network.factory.ShopeeNetworkFactory;
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket;
import com.dalveren.luban.module.tcp.business.TcpDataCache;
import com.dalveren.luban.module.tcp.data.TcpInfo;
import com.dalveren.shopeenetwork.common.tcp.TcpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The network's TCP client, set up by NetworkClientInitializer over the app's frame, hands a push
 * of the server to the app's processor of its command, and the APM's TCP event tracker
 * (ShopeeTcpEventTracker, through the listener hub) records it with the APM module under its
 * request id. The app's network makes that client with a fixed server, so the test gives the same
 * setup a local one.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientInitializerTest {
    private static final int COMMAND = 250;

    @Test
    public void pushReachesTheAppsProcessorAndTheApm() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread pusher = new Thread(() -> {
            try (Socket socket = server.accept()) {
                socket.getOutputStream().write(TcpPacketPreparer.INSTANCE.invoke(
                        new ShopeeNetworkMagicClientPacket(new TcpPacket(COMMAND, new byte[] {4, 2}), "push-1")));
                socket.getOutputStream().flush();
                Thread.sleep(3000);
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        });
        pusher.setDaemon(true);
        pusher.start();
        BlockingQueue<byte[]> dispatched = new LinkedBlockingQueue<>();
        PacketHandler earlier = PacketRegistry.instance().handlers.get(COMMAND);
        PacketRegistry.instance().register(COMMAND, new ProtocolListener() {
            @Override
            public int cmdId() {
                return COMMAND;
            }

            @Override
            public void dispatch(byte[] data, int length) {
                dispatched.add(data);
            }
        });
        SettingConfigStore settings = SettingConfigStore.getInstance();
        TcpClient client = new ShopeeNetwork(false, new ShopeeNetworkFactory.Config(NetworkCommon.gson, settings,
                () -> { }, new HostRouteTable(), new RetryPolicyManager(), new TrackingClient(settings), () -> { },
                false, server.getInetAddress().getHostAddress() + ":" + server.getLocalPort(),
                PacketReaderProvider.INSTANCE, TcpPacketPreparer.INSTANCE, NetworkClientInitializer.INSTANCE),
                new OkHttpFactory.Config(new OkHttpClient()), false).tcpClient();
        try {
            client.connect();
            assertArrayEquals(new byte[] {4, 2}, dispatched.poll(10, TimeUnit.SECONDS));
            TcpInfo push = TcpDataCache.INSTANCE.dataCache.get("push-1");
            assertEquals("shopee-network", push.getProtocol());
            assertEquals("Not supported!", push.getHost());
        } finally {
            client.disconnect();
            server.close();
            PacketRegistry.instance().unregister(COMMAND);
            if (earlier != null) {
                PacketRegistry.instance().handlers.put(COMMAND, earlier);
            }
        }
    }
}
