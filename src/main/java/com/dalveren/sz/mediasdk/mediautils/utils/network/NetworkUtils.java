package com.dalveren.sz.mediasdk.mediautils.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state of the device, and a connectivity receiver that tells the registered listeners
 * when the network comes back.
 */
public final class NetworkUtils {

    public interface NetworkChangeListener {
        void onNetworkAvailable();
    }

    public static final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkConnected()) {
                for (NetworkChangeListener listener : listeners) {
                    listener.onNetworkAvailable();
                }
            }
        }
    };

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = MediaSDKSupportLibrary.get().getApplicationContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }
}
