/*
 * Groups a list of grid cells, a list of timed points and an array of names under short serialized
 * keys, with no logic.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.List;

/**
 * 采样点传感器
 */
public class SceneData {

    @SPSerializedName("T2")
    public List<GridCell> cells;

    @SPSerializedName("T3")
    public List<TimedPoint> points;

    @SPSerializedName("T5")
    public String[] names;
}
