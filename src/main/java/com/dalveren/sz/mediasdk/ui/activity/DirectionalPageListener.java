/*
 * Holds the SSZMediaActivity for DirectionalViewPager direction events and declares no listener
 * methods of its own.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;

public class DirectionalPageListener implements DirectionalViewPager.DirectionListener {

    public final SSZMediaActivity activity;

    public DirectionalPageListener(SSZMediaActivity activity) {
        this.activity = activity;
    }
}
