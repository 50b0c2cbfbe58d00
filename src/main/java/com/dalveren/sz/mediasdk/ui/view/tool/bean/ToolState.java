/*
 * Immutable pair of a visibility flag and an integer position, passed to tool views through
 * onItemSelected.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class ToolState {

    public final boolean visible;
    public final int position;

    public ToolState(boolean visible, int position) {
        this.visible = visible;
        this.position = position;
    }
}
