/*
 * Point with three float coordinates and a long time under short serialized keys; copy builds a
 * new point field by field, and clone returns that copy.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

/**
 * 采样时间戳
 */
public class TimedPoint {

    @SPSerializedName("x")
    public float posX;

    @SPSerializedName("y")
    public float posY;

    @SPSerializedName("z")
    public float posZ;

    @SPSerializedName("t")
    public long time;

    public TimedPoint copy() {
        TimedPoint point = new TimedPoint();
        point.posX = this.posX;
        point.posY = this.posY;
        point.posZ = this.posZ;
        point.time = this.time;
        return point;
    }

    /**
     * Overrides Object.clone without calling super.clone, so no Cloneable check or
     * CloneNotSupportedException applies, and each call returns a new TimedPoint.
     */
    @Override
    public Object clone() {
        // 使用自定义的 copy 方法实现对象的浅拷贝
        return copy();
    }
}
