/*
 * Mutable holder of two public string fields with no logic; both start null.
 */
package com.dalveren.sz.videoengine.decode.st;

public class STConditions {
    public String preState;
    public String triggers;

    public STConditions() {
    }
}
