/*
 * Network policy that takes a quarter of the TCP timeout and raises it to a floor chosen by the
 * current connection type.
 */
package com.dalveren.app.network;

import com.beetalklib.network.app.policy.NetworkPolicy;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.application.ShopeeApplication;

public class TimeoutPolicy implements NetworkPolicy {
    public long timeoutMillis;

    public TimeoutPolicy(int tcpTimeout) {
        timeoutMillis = tcpTimeout / 4;

        long minValue;

        // The floor is 30 s when a mobile network is connected and 60 s otherwise; for example,
        // tcpTimeout 100000 gives 25000, which is raised to the floor.
        if (AppUtil.isMobileNetworkConnected(ShopeeApplication.instance)) {
            minValue = 30 * 1000;
        } else {
            minValue = 60 * 1000;
        }

        if (timeoutMillis < minValue) {
            timeoutMillis = minValue;
        }
    }
}
