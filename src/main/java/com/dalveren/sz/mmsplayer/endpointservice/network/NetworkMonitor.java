/*
 * Classifies the active network through the platform ConnectivityManager as Wi-Fi, 2G, 3G, 4G,
 * unknown or none, maps that class to a numeric code, and reports whether a network is connected.
 * A static broadcast receiver refreshes the endpoint service through the static listener when a
 * change leaves the device connected.
 */
package com.dalveren.sz.mmsplayer.endpointservice.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointServiceManager;
import com.dalveren.sz.mmsplayer.endpointservice.NetworkChangeListener;

import java.util.Objects;

public class NetworkMonitor {
    /**
     * The receiver casts this to NetworkChangeListener, so any other implementation fails with
     * ClassCastException on the next broadcast.
     */
    public static NetworkListener listener;
    public static final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the sticky broadcast replayed at registration, so only real changes can
            // trigger a refresh.
            if (isInitialStickyBroadcast())
                return;
            NetworkListener networkListener = listener;
            if (networkListener != null) {
                NetworkChangeListener changeListener = (NetworkChangeListener) networkListener;
                MmsPlayerUtils.logMmsPlayer("EndPointServiceManager", "onNetworkChange " + isNetworkConnected());
                if (isNetworkConnected()) {
                    // Only a connect triggers a refresh; losing the network just logs.
                    changeListener.manager.service.refresh();
                }
            }
        }
    };

    public static NetworkInfo getActiveNetworkInfo() {
        // Throws NullPointerException if EndPointServiceManager has no instance. "connectivity" is
        // the platform name of the connectivity service, and the result is null when no network is
        // active.
        Objects.requireNonNull(EndPointServiceManager.getInstance());
        return ((ConnectivityManager) MmsPlayerUtils.appContext.getSystemService("connectivity"))
                .getActiveNetworkInfo();
    }

    public static NetworkType getNetworkType() {
        NetworkType networkType;
        NetworkType unknownType = NetworkType.NETWORK_UNKNOWN;
        NetworkType noNetworkType = NetworkType.NETWORK_NO;
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return noNetworkType;
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other type is unknown.
        if (activeNetworkInfo.getType() == 1) {
            networkType = NetworkType.NETWORK_WIFI;
        } else if (activeNetworkInfo.getType() != 0) {
            return unknownType;
        } else {
            // Subtypes are TelephonyManager network-type codes grouped by generation; for example,
            // 13 (LTE) gives NETWORK_4G.
            switch (activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    networkType = NetworkType.NETWORK_2G;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    networkType = NetworkType.NETWORK_3G;
                    break;
                case 13:
                case 18:
                    networkType = NetworkType.NETWORK_4G;
                    break;
                default:
                    // Unlisted subtypes fall back to the subtype name, so a 3G variant known only
                    // by name still counts as 3G.
                    String subtypeName = activeNetworkInfo.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName)
                            || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                        networkType = NetworkType.NETWORK_3G;
                        break;
                    }
                    networkType = unknownType;
                    break;
            }
        }
        return networkType;
    }

    public static int getNetworkCode() {
        // NETWORK_NO has no case and falls to the default, so no network gives 2, while Wi-Fi
        // gives 1 and unknown gives 6.
        switch (getNetworkType()) {
            case NETWORK_WIFI:
                return 1;
            case NETWORK_4G:
                return 5;
            case NETWORK_3G:
                return 4;
            case NETWORK_2G:
                return 3;
            case NETWORK_UNKNOWN:
                return 6;
            default:
                return 2;
        }
    }

    public static boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // Requires a current connection, which is stricter than the availability test in
        // getNetworkType; a network that is still connecting gets a type but counts as not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public enum NetworkType {
        NETWORK_WIFI("wifi"),
        NETWORK_4G("4G"),
        NETWORK_3G("3G"),
        NETWORK_2G("2G"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("no");

        /**
         * The label is discarded, so each constant carries only its name and order.
         */
        private NetworkType(String str) {
        }
    }
}
