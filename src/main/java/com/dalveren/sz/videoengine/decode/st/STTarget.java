/*
 * Public fields only, with no logic; ints start at zero and strings null.
 */
package com.dalveren.sz.videoengine.decode.st;

public class STTarget {
    public int delay;
    public int fadingFrame;
    public int lastingFrame;
    public int loop;
    public String targetPart;
    public String targetState;

    public STTarget() {
    }
}
