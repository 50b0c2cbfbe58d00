/*
 * Chooses server URLs for the network client. On each reconnect it walks the configured server
 * groups, and for the "connection" group it writes the next server's URL to the config in
 * round-robin order and stamps the last-used time. File-server and image-search upload URLs come
 * from the same config; when the HTTP DNS coverage switch is on, they go through IP replacement
 * with the route factory. Rotation runs under the instance lock, so overlapping reconnects advance
 * index one at a time.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.ServerData;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.arch.network.factory.FetchCallable;
import com.dalveren.arch.network.factory.IpResolverKt;
import com.dalveren.arch.network.factory.RouteFactory;
import com.dalveren.arch.network.factory.ServerConfig;
import com.dalveren.arch.network.store.NetworkSwitchStore;
import com.dalveren.arch.network.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerRotationManager implements FetchCallable.Reconnector {

    public final int sessionId;
    /**
     * Next position in the connection list. Because of the modulo before each use and the
     * increment after it, it stays between zero and the list size.
     */
    public int index = 0;
    public int fileRetries = 0;
    public int connectionRetries = 0;
    public final String appId;
    public final String deviceId;
    public final String token;
    public final String language;
    public final RouteFactory dnsProvider;
    public final NetworkSwitchStore networkStore;
    public final ServerConfig serverProvider;
    public final TimeUtil serverHelper;

    public ServerRotationManager(ServerConfig serverProvider, TimeUtil serverHelper, int sessionId,
                                 String appId, String deviceId, String token, String language,
                                 RouteFactory routeFactory, NetworkSwitchStore networkStore) {
        this.serverProvider = serverProvider;
        this.serverHelper = serverHelper;
        this.sessionId = sessionId;
        this.appId = appId;
        this.deviceId = deviceId;
        this.token = token;
        this.language = language;
        this.dnsProvider = routeFactory;
        this.networkStore = networkStore;
    }

    /** The network client's move to the next server. */
    @Override
    public void reconnect() {
        rotateConnectionServer();
    }

    /**
     * Only groups keyed "connection" that still have servers after filtering are used; an empty
     * group leaves the URL and index unchanged. If several groups carry that key, each one
     * advances the same index, and the last group's URL stays set.
     */
    public synchronized void rotateConnectionServer() {
        final List<ServerData> serverData = serverProvider.getServerData();
        for (ServerData item : serverData) {
            List<ServerData.ServerInfo> info = filterServers(item.getServers());

            // round robin rotation

            if ("connection".equals(item.getKey()) && !info.isEmpty()) {
                // Example: with 3 servers the picks go 0, 1, 2, 0. If the list shrinks to 2 while
                // index is 3, then 3 % 2 = 1 is picked and index becomes 2.
                index = index % info.size();
                ServerData.ServerInfo temp = info.get(index);
                serverProvider.setConnectionURL(temp.getURL());
                // Stamped with the current time whenever a connection URL is chosen.
                serverProvider.setLastUsedTime(TimeHelper.now());
                index++;
            }
        }
    }

    /**
     * A null or empty list gives a new empty list. Otherwise the result is CollectionUtils.filter
     * with an anonymous Filter that adds no rule of its own, so what passes depends on
     * CollectionUtils.Filter's own behavior.
     */
    public final synchronized List<ServerData.ServerInfo> filterServers(List<ServerData.ServerInfo> servers) {
        if (CollectionUtils.isEmpty(servers))
            return new ArrayList<>();

        return CollectionUtils.filter(servers, new CollectionUtils.Filter<ServerData.ServerInfo>() {
        });
    }

    /**
     * The switch is read on every call, so turning it on or off takes effect for the next URL
     * request.
     */
    public synchronized String getFileServerUrl() {
        if (networkStore.isHttpDnsCoverageEnabled()) {
            return IpResolverKt.replaceWithIpIfPossible(dnsProvider, serverProvider.getFileServerURL());
        }
        return serverProvider.getFileServerURL();
    }

    /**
     * Same switch and IP replacement as getFileServerUrl, applied to the image-search upload
     * server.
     */
    public synchronized String getImageSearchUploadUrl() {
        if (networkStore.isHttpDnsCoverageEnabled()) {
            return IpResolverKt.replaceWithIpIfPossible(dnsProvider, serverProvider.getImageSearchUploadServerURL());
        }
        return serverProvider.getImageSearchUploadServerURL();
    }
}
