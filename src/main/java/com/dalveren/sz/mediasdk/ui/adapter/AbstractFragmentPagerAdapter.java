package com.dalveren.sz.mediasdk.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that creates one fragment for each data item it holds.
 */
public abstract class AbstractFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    public ArrayList<T> items = new ArrayList<>(8);

    public abstract Fragment createFragment(T data, int index);

    public AbstractFragmentPagerAdapter(FragmentManager fm) {
        super(fm, 1);
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are built on demand from the item at position, which must lie within items.
        return createFragment(items.get(position), position);
    }

    /**
     * Copies into the existing list, so the caller may reuse its own list. A null argument throws
     * from addAll.
     */
    public void setItems(ArrayList<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: always recreate pages after a data change
        return -2;
    }

}
