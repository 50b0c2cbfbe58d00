/*
 * Mutable box with edges and rotation; the no-argument constructor gives left and top 0.25, right
 * and bottom 0.75, no rotation, so width and height are each 0.5.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorClipBoxInfo {
    private static final String TAG = "SSPEditorClipBoxInfo";

    public double bottom;

    public double left;

    public double right;

    public double rotate;

    public double top;


    public SSPEditorClipBoxInfo() {
        this(0.25, 0.25, 0.75, 0.75, 0.00000);
    }

    public SSPEditorClipBoxInfo(double left, double top, double right, double bottom, double rotate) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.rotate = rotate;
    }
}
