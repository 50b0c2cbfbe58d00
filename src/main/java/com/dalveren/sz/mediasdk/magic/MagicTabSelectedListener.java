/*
 * Logs the text of each tab as it is selected, unselected or reselected, and takes no other
 * action. The MagicEffectSelectView passed to the constructor is not stored.
 */
package com.dalveren.sz.mediasdk.magic;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;

public class MagicTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public MagicTabSelectedListener(MagicEffectSelectView magicEffectSelectView) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab g) {
        Log.e("MagicEffectSelectView", "Magic TAB onTabSelected: " + g.getText());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab g) {
        Log.e("MagicEffectSelectView", "Magic TAB onTabUnselected: " + g.getText());
    }

    @Override
    public void onTabReselected(TabLayout.Tab g) {
        Log.e("MagicEffectSelectView", "Magic TAB onTabReselected: " + g.getText());
    }
}
