/*
 * Six integer coordinates of one cell, each under a short serialized key, with value equality so
 * cells can be compared or used as hash keys; lane is carried but plays no part in equals or
 * hashCode.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

public class GridCell {
    @SPSerializedName("O0")
    public int row;
    @SPSerializedName("O1")
    public int col;
    @SPSerializedName("O2")
    public int zone;
    @SPSerializedName("O3")
    public int level;
    @SPSerializedName("O4")
    public int slot;
    @SPSerializedName("O5")
    public int lane;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Matching on getClass rather than instanceof means an instance of a subclass never equals
        // a plain GridCell, and the reverse holds too.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GridCell cell = (GridCell) obj;
        return row == cell.row
                && col == cell.col
                && zone == cell.zone
                && level == cell.level
                && slot == cell.slot;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals compares, in the same order, with multiplier 31,
        // so equal cells always get equal hashes; leaving lane out keeps that true. Example: all
        // fields zero gives 31, 961, 29791, 923521, then 28629151. Large values wrap silently
        // under int overflow.
        int[] ints = new int[]{row, col, zone, level, slot};
        int hash = 1;
        for (int anInt : ints) {
            hash = 31 * hash + anInt;
        }
        return hash;
    }
}
