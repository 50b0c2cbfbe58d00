/*
 * Follows page changes in the SSZMediaActivity view pager. Each selection stores the index on the
 * activity. Selecting page 0 makes the camera tab report exposure and a page view, then refresh
 * its take fragment's panels. Selecting page 1 hides any type 1 toast and tells the new-media
 * fragment it was exited. The scroll callbacks do nothing.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.ui.fragment.CameraTabFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final SSZMediaActivity activity;

    public PageChangeListener(SSZMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the checks, so the page 1 test below reads the value just
        // set.
        activity.currentPageIndex = position;
        if (position == 0) {
            CameraTabFragment cameraTabFragment =  activity.takeFragmentHost;
            if (cameraTabFragment != null) {
                cameraTabFragment.trackPageExposure(false);
                cameraTabFragment.tracker.reportPageView(cameraTabFragment.config.getJobId(), cameraTabFragment.mode);
                SSZMediaTakeFragment takeFragment = cameraTabFragment.takeFragment;
                if (takeFragment != null) {
                    takeFragment.refreshPanels();
                }
            }
        }
        if (activity.currentPageIndex == 1 && activity.newMediaFragment != null) {
            SSZMediaToastView toastView = activity.toastView;
            // Only type 1 toasts are cancelled and hidden; toasts of other types stay visible
            // after the switch.
            if (toastView.toastType == 1) {
                ObjectAnimator animator = toastView.animator;
                if (animator != null) {
                    animator.cancel();
                }
                toastView.removeCallbacks(toastView.hideRunnable);
                toastView.setVisibility(View.GONE);
            }
            activity.newMediaFragment.trackPageExit(false);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }
}
