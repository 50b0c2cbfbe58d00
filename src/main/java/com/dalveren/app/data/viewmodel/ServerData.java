package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * One kind of server the app talks to (its key, such as "connection") and the servers that serve
 * it, which the server rotation picks from in turn.
 */
public class ServerData {

    /** One server of a kind: where it is reached. */
    public static class ServerInfo {
        private String url;

        public String getURL() {
            return url;
        }
    }

    private String key;
    private List<ServerInfo> servers;

    public String getKey() {
        return key;
    }

    public List<ServerInfo> getServers() {
        return servers;
    }
}
