/*
 * Chooses a concrete network monitor once, at construction, then forwards every call to it while
 * shielding callers from its failures. Without an app context or a ConnectivityManager it falls
 * back to NoOpNetworkMonitor. Otherwise it picks FetchCallable on SDK 24 and above and
 * MagicLoadCallback below that, both given the listener. refresh swallows any Throwable, and
 * getNetworkStatus turns one into NETWORK_STATUS_UNKNOWN.
 */
package com.dalveren.luban.common.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.dalveren.luban.common.constant.NetworkConstant;
import com.dalveren.luban.common.utils.context.AppContextHolder;


public final class NetworkMonitorImpl implements NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    public final NetworkMonitor monitor;

    public NetworkMonitorImpl(NetworkChangeListener networkChangeListener) {
        NetworkMonitor networkMonitor;
        NetworkMonitor networkMonitor2;
        // AppContextHolder.appContext must be set before this constructor runs. If it is not, this
        // instance stays on the no-op monitor for its whole life, because the choice is never made
        // again.
        Context context = AppContextHolder.appContext;
        this.connectivityManager = context != null ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager == null) {
            networkMonitor2 = NoOpNetworkMonitor.INSTANCE;
        } else {
            // The branch depends only on the running device's SDK level.
            if (Build.VERSION.SDK_INT >= 24) {
                networkMonitor = new FetchCallable(connectivityManager, networkChangeListener);
            } else {
                networkMonitor = new MagicLoadCallback(connectivityManager, networkChangeListener);
            }
            networkMonitor2 = networkMonitor;
        }
        this.monitor = networkMonitor2;
    }

    @Override // com.dalveren.luban.common.utils.net.NetworkMonitor
    public void refresh() {
        // Catching Throwable also swallows Errors, so a failing refresh is invisible to callers.
        try {
            this.monitor.refresh();
        } catch (Throwable ignored) {
        }
    }

    @Override // com.dalveren.luban.common.utils.net.NetworkMonitor
    public NetworkConstant getNetworkStatus() {
        try {
            return this.monitor.getNetworkStatus();
        } catch (Throwable th) {
            return NetworkConstant.NETWORK_STATUS_UNKNOWN;
        }
    }
}
