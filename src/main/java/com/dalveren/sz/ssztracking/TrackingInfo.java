package com.dalveren.sz.ssztracking;

/** The user, device and app values a tracking header carries. */
public class TrackingInfo {
    public long uid;
    public String deviceId;
    public String deviceModel;
    public int os;
    public String osVersion;
    public String clientVersion;
    public String clientIp;
    public String ua;
    public String sdkVersion;
    public String country;
}
