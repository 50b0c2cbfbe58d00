package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

/**
 * Gson-mapped "endpoint_cron" block: when the strategy was pulled (s), how often to pull it and how
 * long it lives (ms), and the network retry rules.
 */
public class EndPointData implements Serializable {
    public long pull_time;
    public long interval;
    public long ttl;
    public long network_switch_delay;
    public int max_retry_count;
    public int fail_retry_period;

    @Override
    public String toString() {
        return "EndPointData{pull_time=" + pull_time + ", interval=" + interval + ", ttl=" + ttl
                + ", network_switch_delay=" + network_switch_delay + ", max_retry_count="
                + max_retry_count + ", fail_retry_period=" + fail_retry_period + '}';
    }
}
