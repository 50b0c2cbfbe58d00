/*
 * Mutable, Serializable holder for one network baseline: ping delay, route list, route times, the
 * probed domain and the shouldDetect flag that DetectResultTask sets from the server's
 * start_detect.
 */
package com.dalveren.sz.networkmonitor.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: Store Basic pingDelay & routeList
 */
public class NetBasicModel implements Serializable {

    /**
     * Set to -1 by the constructor and stays there until setPingDelay stores a value.
     */
    private long pingDelay;

    /**
     * Both lists stay null until set, and the getters return the stored list itself, so a caller's
     * changes show up here.
     */
    private ArrayList<String> routeList;

    private String basicDomian;

    /**
     * Starts false, so detection stays off until setShouldDetect(true) is called.
     */
    private boolean shouldDetect = false;

    private ArrayList<Long> routeTimeList;

    public NetBasicModel() {
        pingDelay = -1;
        shouldDetect = false;
    }

    public String getBasicDomian() {
        return basicDomian;
    }

    public long getPingDelay() {
        return pingDelay;
    }

    public ArrayList<String> getRouteList() {
        return routeList;
    }

    public boolean isShouldDetect() {
        return shouldDetect;
    }

    public void setBasicDomian(String basicDomian) {
        this.basicDomian = basicDomian;
    }

    public void setPingDelay(long pingDelay) {
        this.pingDelay = pingDelay;
    }

    public void setRouteList(ArrayList<String> routeList) {
        this.routeList = routeList;
    }

    public void setShouldDetect(boolean shouldDetect) {
        this.shouldDetect = shouldDetect;
    }

    public void setRouteTimeList(ArrayList<Long> routeTimeList) {
        this.routeTimeList = routeTimeList;
    }

    public ArrayList<Long> getRouteTimeList() {
        return routeTimeList;
    }


}
