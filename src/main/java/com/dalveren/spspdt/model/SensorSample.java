/*
 * One reading: an event name, a long timestamp and three float values for pressure, heading and
 * speed, each under a short serialized key.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

/**
 * 传感器采样数据
 */
public class SensorSample {

    @SPSerializedName("O6")
    public String eventName;

    @SPSerializedName("O7")
    public long timestampMs;

    @SPSerializedName("O8")
    public float pressure;

    @SPSerializedName("O9")
    public float heading;

    @SPSerializedName("O10")
    public float speed;
}
