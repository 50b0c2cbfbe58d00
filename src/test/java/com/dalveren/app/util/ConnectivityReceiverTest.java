package com.dalveren.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The receiver that the start registers hears a lost connection and marks the TCP link offline:
 * requests then open no connection; once the device is connected again, the link reconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    private static void change(boolean lost, BooleanSupplier done) {
        ShopeeApplication.get().sendBroadcast(
                new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("noConnectivity", lost));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver hands the change to its own thread.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    @Test
    public void lostConnectionHoldsTheLinkUntilTheDeviceIsBack() throws Exception {
        NetworkManager manager = NetworkManager.getInstance();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            manager.setEnabled(false);
            manager.setEnabled(true);
            manager.setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());

            change(true, () -> !manager.isOnline());
            assertFalse(manager.isOnline());
            assertFalse(manager.send(new TcpPacket(59, new byte[0]), "chat", "r1", null));
            assertFalse(manager.isConnected());

            change(false, manager::isConnected);
            assertTrue(manager.isOnline());
            assertTrue(manager.isConnected());
        } finally {
            manager.setOnline(true);
            manager.setEnabled(false);
            manager.setEnabled(true);
            manager.setServer(null, 0);
        }
    }
}
