/*
 * Holds public per-part settings with no logic; booleans start false, ints zero and strings null.
 */
package com.dalveren.sz.videoengine.decode.st;

public class STPart {
    public boolean allowDiscardFrame;
    public String blendMode;
    public boolean enable;
    public int frameCount;
    public int group_id;
    public int height;
    public boolean hotlinkEnable;
    public int targetFPS;
    public String targetType;
    public int width;

    public STPart() {
    }
}
