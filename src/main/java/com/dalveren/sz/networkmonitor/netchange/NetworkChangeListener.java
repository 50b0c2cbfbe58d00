package com.dalveren.sz.networkmonitor.netchange;

/** Told by NetStateReceiver whether a network is available after each connectivity broadcast. */
public interface NetworkChangeListener {
    void onNetworkChange(boolean available);
}
