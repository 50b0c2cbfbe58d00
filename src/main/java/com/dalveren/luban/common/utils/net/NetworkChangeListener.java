/*
 * Callback told whether a connection exists together with the current network status.
 */
package com.dalveren.luban.common.utils.net;

import com.dalveren.luban.common.constant.NetworkConstant;

public interface NetworkChangeListener {
    void onNetworkChanged(boolean isConnected, NetworkConstant networkConstant);
}
