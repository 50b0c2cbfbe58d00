package com.dalveren.luban.common.utils.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.luban.common.constant.NetworkConstant;

/**
 * Network monitor before API 24: reads the active network on each refresh and tells the listener
 * when it changed.
 */
public final class MagicLoadCallback implements NetworkMonitor {
    private final ConnectivityManager connectivityManager;
    private final NetworkChangeListener listener;
    private volatile NetworkConstant status = NetworkConstant.NETWORK_STATUS_UNKNOWN;

    public MagicLoadCallback(ConnectivityManager connectivityManager, NetworkChangeListener listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
        refresh();
    }

    @Override
    public NetworkConstant getNetworkStatus() {
        return status;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void refresh() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        NetworkConstant newStatus;
        if (info == null || !info.isConnected()) {
            newStatus = NetworkConstant.NETWORK_STATUS_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_VPN) {
            newStatus = NetworkConstant.NETWORK_STATUS_VPN;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            newStatus = NetworkConstant.NETWORK_STATUS_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            newStatus = NetworkConstant.NETWORK_STATUS_DATA;
        } else {
            newStatus = NetworkConstant.NETWORK_STATUS_UNKNOWN;
        }
        if (newStatus != status) {
            status = newStatus;
            if (listener != null) {
                listener.onNetworkChanged(newStatus != NetworkConstant.NETWORK_STATUS_NONE, newStatus);
            }
        }
    }
}
