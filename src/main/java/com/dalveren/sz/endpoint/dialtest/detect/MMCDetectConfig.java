/*
 * Settings read by DefaultDialDetector.startDetect: the enable flags choose which probe stages
 * run, dnsUrl is the name looked up, and mtrCount is passed to the mtr task. All stages are off by
 * default.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

public class MMCDetectConfig {
    public boolean enableDns = false;
    public boolean enablePing = false;
    public boolean enableMtr  = false;
    public boolean enableTraceroute = false;

    public String dnsUrl = null;
    public int mtrCount = 10;

    @Override
    public String toString() {
        return "MMCDetectConfig {"
                + "enableDns = "
                + enableDns
                + ", enablePing = "
                + enablePing
                + ", enableMtr = "
                + enableMtr
                + ", enableTraceroute = "
                + enableTraceroute
                + ", dnsUrl = "
                + dnsUrl
                + ", mtrCount = "
                + mtrCount
                + '}';
    }
}
