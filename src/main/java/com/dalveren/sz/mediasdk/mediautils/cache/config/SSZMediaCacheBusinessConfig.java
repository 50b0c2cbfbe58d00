package com.dalveren.sz.mediasdk.mediautils.cache.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * How long (days) job folders of the businesses stay, and per business how many job folders are
 * kept regardless of age.
 */
public class SSZMediaCacheBusinessConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private int jobCleanCycle;
    private Map<String, Integer> businessMap = new HashMap<>();

    public int getJobCleanCycle() {
        return jobCleanCycle;
    }

    public void setJobCleanCycle(int jobCleanCycle) {
        this.jobCleanCycle = jobCleanCycle;
    }

    public Map<String, Integer> getBusinessMap() {
        return businessMap;
    }

    public void setBusinessMap(Map<String, Integer> businessMap) {
        this.businessMap = businessMap;
    }
}
