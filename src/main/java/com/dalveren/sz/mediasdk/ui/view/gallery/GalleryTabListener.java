/*
 * A shared, stateless tab listener whose three callbacks are all empty, so attaching it to a
 * TabLayout makes selecting, unselecting and reselecting tabs do nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

public final class GalleryTabListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    /**
     * One instance is enough because the listener keeps no state.
     */
    public static final GalleryTabListener INSTANCE = new GalleryTabListener();

    @Override
    public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

}
