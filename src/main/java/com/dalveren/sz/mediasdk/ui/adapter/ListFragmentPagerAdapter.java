/*
 * Pages through a fragment list owned by the caller, with the FragmentPagerAdapter behavior also
 * chosen by the caller; a null list yields zero pages.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ListFragmentPagerAdapter extends FragmentPagerAdapter {

  public List<Fragment> fragments;

  public ListFragmentPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
    super(fm, behavior);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    // Position must be below getCount, otherwise List.get throws.
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }

}
