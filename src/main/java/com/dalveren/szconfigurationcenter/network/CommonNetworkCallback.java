package com.dalveren.szconfigurationcenter.network;

/**
 * Receives a config response body.
 */
public interface CommonNetworkCallback {
    void onData(String data, boolean fromNet);
}
