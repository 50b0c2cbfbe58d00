package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/**
 * A page that lays itself out around the screen's cutout. With adaptation disabled the page keeps
 * its window out of the cutout area; either way it is told the measures.
 */
public interface NotchListener {

    default boolean isNotchAdaptDisabled() {
        return false;
    }

    void adaptNotchLayout(NotchInfo notchInfo);
}
