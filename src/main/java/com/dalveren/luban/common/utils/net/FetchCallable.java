package com.dalveren.luban.common.utils.net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dalveren.luban.common.constant.NetworkConstant;

/**
 * Network monitor for API 24 and later: follows the default network through a callback and tells
 * the listener of each change.
 */
public final class FetchCallable extends ConnectivityManager.NetworkCallback implements NetworkMonitor {
    private final ConnectivityManager connectivityManager;
    private final NetworkChangeListener listener;
    private volatile NetworkConstant status = NetworkConstant.NETWORK_STATUS_UNKNOWN;

    public FetchCallable(ConnectivityManager connectivityManager, NetworkChangeListener listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
        refresh();
        connectivityManager.registerDefaultNetworkCallback(this);
    }

    @Override
    public NetworkConstant getNetworkStatus() {
        return status;
    }

    @Override
    public void refresh() {
        Network network = connectivityManager.getActiveNetwork();
        status = statusOf(network == null ? null : connectivityManager.getNetworkCapabilities(network));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        changed(statusOf(capabilities));
    }

    @Override
    public void onLost(Network network) {
        changed(NetworkConstant.NETWORK_STATUS_NONE);
    }

    private void changed(NetworkConstant newStatus) {
        if (newStatus != status) {
            status = newStatus;
            if (listener != null) {
                listener.onNetworkChanged(newStatus != NetworkConstant.NETWORK_STATUS_NONE, newStatus);
            }
        }
    }

    static NetworkConstant statusOf(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return NetworkConstant.NETWORK_STATUS_NONE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return NetworkConstant.NETWORK_STATUS_VPN;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkConstant.NETWORK_STATUS_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkConstant.NETWORK_STATUS_DATA;
        }
        return NetworkConstant.NETWORK_STATUS_UNKNOWN;
    }
}
