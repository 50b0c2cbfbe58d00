package com.dalveren.sz.mmsplayer.endpointservice.network;

/**
 * Has no methods; NetworkMonitor casts whatever is stored to NetworkChangeListener.
 */
public interface NetworkListener {
}
