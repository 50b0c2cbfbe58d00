/*
 * Holds a float score, a float confidence and four integer edges (left, bottom, top, right); each
 * field carries the short serialized name given by its SPSerializedName annotation instead of its
 * Java name.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

public class FrameStats {
    @SPSerializedName("T7")
    public float score;

    @SPSerializedName("T8")
    public int left;

    @SPSerializedName("T9")
    public int bottom;

    @SPSerializedName("T10")
    public int top;

    @SPSerializedName("T11")
    public int right;

    @SPSerializedName("T12")
    public float confidence;
}
