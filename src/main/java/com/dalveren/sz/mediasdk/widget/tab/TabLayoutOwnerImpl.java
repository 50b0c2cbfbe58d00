/*
 * Gives TabClickListener a way back from the adapter to its CenterTabLayout.
 */
package com.dalveren.sz.mediasdk.widget.tab;

public final class TabLayoutOwnerImpl implements CenterTabLayout.TabLayoutOwner {

    public final CenterTabLayout layout;

    public TabLayoutOwnerImpl(CenterTabLayout layout) {
        this.layout = layout;
    }
}
