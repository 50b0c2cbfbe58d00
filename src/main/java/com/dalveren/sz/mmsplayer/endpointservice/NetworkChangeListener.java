/*
 * NetworkListener that only keeps the manager it was built with; EndPointService.start creates one
 * and installs it as NetworkMonitor.listener.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.endpointservice.network.NetworkListener;

public class NetworkChangeListener implements NetworkListener {
    public final EndPointServiceManager manager;

    public NetworkChangeListener(EndPointServiceManager manager) {
        this.manager = manager;
    }
}
