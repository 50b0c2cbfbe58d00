package com.dalveren.app.util;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receiver that the start registers hears a lost connection and marks the TCP link offline. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    @Test
    public void lostConnectionMarksTheLinkOffline() {
        NetworkManager manager = NetworkManager.getInstance();
        try {
            ShopeeApplication.get().sendBroadcast(
                    new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("noConnectivity", true));
            shadowOf(Looper.getMainLooper()).idle();
            // The receiver hands the change to its own thread.
            long end = System.currentTimeMillis() + 5000;
            while (manager.isOnline() && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            assertFalse(manager.isOnline());
        } finally {
            manager.setOnline(true);
        }
    }
}
