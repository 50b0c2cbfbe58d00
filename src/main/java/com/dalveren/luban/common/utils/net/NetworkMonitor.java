/*
 * Source of the current network status, with refresh to update it.
 */
package com.dalveren.luban.common.utils.net;

import com.dalveren.luban.common.constant.NetworkConstant;

public interface NetworkMonitor {
    NetworkConstant getNetworkStatus();

    void refresh();
}
