/*
 * Holds the shared state for scheduling network checks: the config store client, the latest
 * frequency model and volatile flags for started, reporting and in-flight requests.
 */
package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.data.NetBasicModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

public class FrequencyController {
    public ConfigFileStore apiClient;
    public volatile NetworkFrequecyModel frequencyModel;
    public volatile boolean started = false;
    public volatile boolean reporting = false;
    /** True while a detect request is in flight; cleared when its answer or failure arrives. */
    public volatile boolean requesting = false;
    public boolean autoUpdate = true;
    public NetBasicModel basicModel = new NetBasicModel();

    public FrequencyController(ConfigFileStore client) {
        apiClient = client;
    }

    public long getInterval() {
        if (frequencyModel != null) {
            return frequencyModel.getTimeInterval();
        }
        // Fallback of 15 * 60 * 1000 = 900,000 ms, that is 15 minutes, used until a frequency
        // model has been set.
        return 15 * 60 * 1000;
    }
}
