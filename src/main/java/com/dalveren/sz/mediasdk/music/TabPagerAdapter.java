/*
 * Pager adapter that serves a fixed list of fragments with one title per page; the page count
 * comes from the fragment list only.
 */
package com.dalveren.sz.mediasdk.music;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;
    public String[] titles;

    public TabPagerAdapter(androidx.fragment.app.FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // The value 1 selects the behavior in which only the current page's fragment is resumed.
        super(fm, 1);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, or this throws for the later
        // pages.
        return titles[position];
    }
}
