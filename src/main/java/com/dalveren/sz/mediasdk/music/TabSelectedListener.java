package com.dalveren.sz.mediasdk.music;

import com.google.android.material.tabs.TabLayout;

/**
 * Only a reports a tab event, passing tab.d and false to trackTabEvent. b and c do nothing.
 */
public class TabSelectedListener implements TabLayout.d {
    public final SSZMusicChooseActivity activity;

    public TabSelectedListener(SSZMusicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        activity.trackTabEvent(tab.d, false);
    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void c(TabLayout.Tab tab) {

    }
}
