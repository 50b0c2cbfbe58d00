package com.dalveren.sz.endpoint.endpointservice.model;

/**
 * Request rules of the media services: how often an address is retried and the API timeout (ms).
 */
public class MediaPlayConfig {
    private int addrRetryTimes;
    private int addTimeout;

    public int getAddrRetryTimes() {
        return addrRetryTimes;
    }

    public void setAddrRetryTimes(int addrRetryTimes) {
        this.addrRetryTimes = addrRetryTimes;
    }

    public int getAddTimeout() {
        return addTimeout;
    }

    public void setAddTimeout(int addTimeout) {
        this.addTimeout = addTimeout;
    }
}
