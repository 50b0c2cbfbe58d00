/*
 * Fallback monitor used when no ConnectivityManager is available: refresh does nothing and the
 * status is always NETWORK_STATUS_UNKNOWN. It is shared as the single INSTANCE, so callers can
 * hold a monitor without a null check.
 */
package com.dalveren.luban.common.utils.net;

import com.dalveren.luban.common.constant.NetworkConstant;

public final class NoOpNetworkMonitor implements NetworkMonitor {
    public static final NoOpNetworkMonitor INSTANCE = new NoOpNetworkMonitor();

    @Override // com.dalveren.luban.common.utils.net.NetworkMonitor
    public void refresh() {
    }

    @Override // com.dalveren.luban.common.utils.net.NetworkMonitor
    public NetworkConstant getNetworkStatus() {
        return NetworkConstant.NETWORK_STATUS_UNKNOWN;
    }
}
