package com.dalveren.arch.network.factory;

import com.dalveren.app.data.viewmodel.ServerData;

import java.util.List;

/**
 * The servers the client may use, by kind, and the connection server it uses now (with when it
 * was chosen). The file and image search upload servers are the first ones listed under their
 * keys; null while none is listed.
 */
public class ServerConfig {

    public static final String KEY_FILE = "file";
    public static final String KEY_IMAGE_SEARCH_UPLOAD = "image_search_upload";

    private final List<ServerData> serverData;
    private volatile String connectionURL;
    private volatile long lastUsedTime;

    public ServerConfig(List<ServerData> serverData) {
        this.serverData = serverData;
    }

    public List<ServerData> getServerData() {
        return serverData;
    }

    public void setConnectionURL(String connectionURL) {
        this.connectionURL = connectionURL;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public String getFileServerURL() {
        return firstUrl(KEY_FILE);
    }

    public String getImageSearchUploadServerURL() {
        return firstUrl(KEY_IMAGE_SEARCH_UPLOAD);
    }

    private String firstUrl(String key) {
        for (ServerData item : serverData) {
            if (key.equals(item.getKey()) && item.getServers() != null && !item.getServers().isEmpty()) {
                return item.getServers().get(0).getURL();
            }
        }
        return null;
    }
}
