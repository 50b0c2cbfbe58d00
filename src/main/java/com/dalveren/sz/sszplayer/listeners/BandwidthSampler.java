/*
 * Plain holder for one sampling window's start time, byte count, computed rate and active
 * callback.
 */
package com.dalveren.sz.sszplayer.listeners;

/**
 * 带宽采样器
 */
public class BandwidthSampler {

    public BandwidthCallback callback = null;

    public long windowStartMs;
    public long windowBytes;
    public int bitrateKbps; // 单位：bits per second

    public interface BandwidthCallback {
    }

}
