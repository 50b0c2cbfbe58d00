/*
 * Pages through a list of fragments supplied by the caller, who keeps the list; the adapter stores
 * the same reference and reads it for every page and count request.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ArrayFragmentPagerAdapter extends FragmentPagerAdapter {

  public ArrayList<Fragment> fragments;

  public ArrayFragmentPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
    // Behavior 0 is passed to FragmentPagerAdapter, and getCount reports zero pages when the list
    // is null.
    super(fm, 0);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments != null ? fragments.size() : 0;
  }

}
