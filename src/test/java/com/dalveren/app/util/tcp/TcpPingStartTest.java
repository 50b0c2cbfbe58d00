package com.dalveren.app.util.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.TestApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.protocol.action.GetMinAppversion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app component's ping scheduler pings the TCP link at the setting config's interval. The start
 * builds the scheduler with the app's HTTP client, so the config is the one stored before the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TcpPingStartTest.StoredPingConfigApplication.class)
public class TcpPingStartTest {
    public static class StoredPingConfigApplication extends TestApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("setting_config_store", MODE_PRIVATE).edit().putString("setting_config",
                    "{\"tcp_ping_interval_time_in_seconds\":{\"default\":1}}").commit();
            SettingConfigStore.getInstance().invalidateCache();
            super.onCreate();
        }
    }

    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        SettingConfigStore.getInstance().invalidateCache();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void connectedLinkGetsMinAppVersionPings() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<TcpPacket> received = new LinkedBlockingQueue<>();
        Thread serverThread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    received.put(TcpPacket.readFrom(in));
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        });
        serverThread.setDaemon(true);
        serverThread.start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        assertTrue(NetworkManager.getInstance().connect());

        TcpPingScheduler scheduler = ShopeeApplication.get().component.getTcpPingScheduler();
        scheduler.schedulePing();
        try {
            for (int i = 0; i < 2; i++) {
                TcpPacket packet = received.poll(10, TimeUnit.SECONDS);
                assertEquals(27, packet.command);
                assertEquals("android", ProtoRegistry.wire.parseFrom(packet.data, GetMinAppversion.class).machine_code);
            }
        } finally {
            scheduler.cancelPing();
        }
    }
}
