/*
 * Process-wide holder for the last endpoint reply and for the flags that coordinate fetching.
 * EndpointFetcher reads updateTime and sets requesting, while updateMemoryData swaps in new data
 * under a lock. getEndpointsByMediaType turns the stored reply into address strings for one media
 * type, optionally dropping IPv4 literals. It falls back to a single built-in address whenever
 * nothing usable is found.
 */
package com.dalveren.sz.mmsplayer.endpointservice.model;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.Data;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.EndpointInfo;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.MediaEndpoints;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EndpointCache {
    /**
     * Double-checked singleton; volatile, so a thread that sees a non-null instance also sees it
     * fully constructed.
     */
    public static volatile EndpointCache instance;

    /**
     * Guards updateMemoryData so that updateTime and data change together; readers do not take it.
     */
    public Object lock = new Object();
    public Data data;

    /**
     * Millisecond time of the last stored update; 0 means the cache was never filled.
     */
    public volatile long updateTime = 0;
    /**
     * True while a request is in flight; volatile, so other threads see the change at once.
     */
    public volatile boolean requesting = false;

    public static EndpointCache getInstance() {
        if (instance == null) {
            synchronized (EndpointCache.class) {
                if (instance == null) {
                    instance = new EndpointCache();
                }
            }
        }
        return instance;
    }

    public ArrayList<String> getEndpointsByMediaType(String mediaType, boolean isout) {
        List<MediaEndpoints> endPoints = data.endpoints;
        if (endPoints != null && endPoints.size() > 0) {
            for (MediaEndpoints media_endpoint : endPoints) {
                if (mediaType.equals(media_endpoint.media_type)) {
                    List<EndpointInfo> addrs = media_endpoint.addrs;
                    if (addrs != null && addrs.size() > 0) {
                        ArrayList<String> result = new ArrayList<>();
                        for (EndpointInfo endpointInfo : addrs) {
                            MmsPlayerUtils.logMmsPlayer("EndRetriverCache", "getEndPointByMediaType isOut " + endpointInfo.addr);
                            if (isout) {
                                // skip addresses that are plain IPv4 addresses
                                String ipAddress = endpointInfo.addr;
                                if (ipAddress.length() >= 7 && ipAddress.length() <= 15 && !"".equals(ipAddress)
                                    && Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                                    .matcher(ipAddress).find()) {
                                    continue;
                                }
                            }
                            result.add(endpointInfo.addr);
                        }

                        if (result.size() != 0) {
                            return result;
                        } else {
                            return getDefaultEndpoints();
                        }
                    }
                }
            }
        }
        return getDefaultEndpoints();
    }

    public long getRefreshInterval() {
        if (data != null) {
            try {
                int intervalTime = data.refresh_interval;
                return intervalTime;
            } catch (Throwable e) {
                MmsPlayerUtils.logMmsError(e, "getIntervalTime exception");
            }
        }
        // Fallback when no data is stored: 3 * 60 * 1000 = 180 000, three minutes if read as
        // milliseconds.
        return 3 * 60 * 1000;
    }

    /**
     * Builds a new list on each call, holding one built-in address.
     */
    public ArrayList getDefaultEndpoints() {
        ArrayList<String> result = new ArrayList<>();
        result.add("https://play-d.vod.example");
        return result;
    }

    public void updateMemoryData(long updateTime, Data data) {
        synchronized (lock) {
            MmsPlayerUtils.logMmsPlayer("EndRetriverCache", "updateMemoryData " + updateTime);
            // Once data with a real timestamp is stored, a call stamped 0 is ignored. For example,
            // with 5000 stored, updateMemoryData(0, d) returns without changing anything.
            if (this.updateTime > 0 && updateTime == 0) {
                return;
            }
            this.updateTime = updateTime;
            this.data = data;
        }
    }
}
