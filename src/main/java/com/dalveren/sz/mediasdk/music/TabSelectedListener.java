package com.dalveren.sz.mediasdk.music;

import com.google.android.material.tabs.TabLayout;

/**
 * Only a selection reports a tab event, passing the tab position and false to trackTabEvent.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final SSZMusicChooseActivity activity;

    public TabSelectedListener(SSZMusicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.trackTabEvent(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
