package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.uikit.image.helper.ImagePagerItem;

/**
 * A swipeable browser of images and videos: each page is an {@link ImagePagerItem} holding the view
 * its {@link Adapter} makes for the position. The adapter hears when the first page shows
 * (onPageInitialized), when another page is swiped to (onPageSelected) and when a page is dropped
 * (onPageDestroyed); each call gets the page's own view (container) and the page holding it (child).
 */
public class GImageBrowserView extends ViewPager {

    public interface Adapter {
        int getCount();

        /** The view of the page at position. */
        View createView(Context context, int position);

        void onPageInitialized(View container, View child, int position);

        void onPageSelected(View container, View child, int position);

        void onPageDestroyed(View container, View child, int position);
    }

    public Adapter browserAdapter;
    /** The page shown last; null until the first page shows. */
    public ImagePagerItem primaryItem;

    public GImageBrowserView(Context context) {
        this(context, null);
    }

    public GImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        browserAdapter = adapter;
        primaryItem = null;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return browserAdapter == null ? 0 : browserAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImagePagerItem item = new ImagePagerItem(container.getContext(), position,
                        browserAdapter.createView(container.getContext(), position));
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                ImagePagerItem item = (ImagePagerItem) object;
                browserAdapter.onPageDestroyed(item.getContentView(), item, position);
                if (item == primaryItem) {
                    primaryItem = null;
                }
                container.removeView(item);
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
                ImagePagerItem item = (ImagePagerItem) object;
                if (item == primaryItem) {
                    return;
                }
                boolean first = primaryItem == null;
                primaryItem = item;
                if (first) {
                    browserAdapter.onPageInitialized(item.getContentView(), item, position);
                } else {
                    browserAdapter.onPageSelected(item.getContentView(), item, position);
                }
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are made again on refresh, since the list may have changed.
                return POSITION_NONE;
            }
        });
    }

    /** Makes the pages again from the adapter. */
    public void refresh() {
        PagerAdapter pagerAdapter = getAdapter();
        if (pagerAdapter != null) {
            primaryItem = null;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return getCurrentItem();
    }

    public void setSelectedIndex(int index) {
        setCurrentItem(index, false);
    }
}
