/*
 * Reacts to ViewPager page changes in the magic effect picker. When a page is selected, it finds
 * that tab's list fragment through the pager adapter and reports its impression. If the fragment
 * is resumed and showing its load-failure view, it also reports a panel impression, choosing the
 * event by the fragment's magic type. Scroll callbacks are only logged or ignored.
 */
package com.dalveren.sz.mediasdk.magic;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;

import java.util.ArrayList;

public class MagicPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MagicEffectSelectView selectView;

    public MagicPageChangeListener(MagicEffectSelectView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int pos) {
        Log.e("MagicEffectSelectView", "viewpage select " + pos);
        ArrayList<SSZMediaMagicTable> magicTables = selectView.magicEffectPagerAdapter.magicTables;
        // Positions at or past the end of magicTables are ignored. Fragments are looked up by the
        // table's tab id, and a tab with no fragment in fragmentMap yet is skipped.
        if (pos < magicTables.size()) {
            MagicEffectListFragment magicEffectListFragment = selectView.magicEffectPagerAdapter.fragmentMap.get(
                magicTables.get(pos).getMagicTabId());
            if (magicEffectListFragment != null) {
                magicEffectListFragment.reportMagicImpression();
                FeatureToggle2.log("MagicEffectListFragment", "reportImpressionIfLoadFailed");
                // An extra impression is sent only when the fragment is resumed and its error view
                // is VISIBLE.
                if (magicEffectListFragment.isResumed() && magicEffectListFragment.loadingFailedView.getVisibility() == View.VISIBLE) {
                    Log.e("MagicEffectListFragment", "reportImpressionIfLoadFailed: is resumed and visible, magicType = "
                        + magicEffectListFragment.magicType);
                    int magicType = magicEffectListFragment.magicType;
                    // Type 1 reports the effect panel impression with the fragment's tab id and
                    // position, type 0 reports the capture panel event, and any other type reports
                    // nothing extra.
                    if (magicType == 1) {
                        magicEffectListFragment.tracker.reportEffectPanelImpression(magicEffectListFragment.jobId,
                            magicEffectListFragment.magicTabId, magicEffectListFragment.position);
                    } else if (magicType == 0) {
                        TrackEventListener trackReporter = magicEffectListFragment.tracker;
                        int mediaType = magicEffectListFragment.cameraType;
                        // cameraType 1 gives "photo" and "single_capture", 2 gives "video" and
                        // "mixed_interaction", and any other value sends empty strings for both.
                        String mediaTypeStr = mediaType == 1 ? "photo" : mediaType == 2 ? "video" : "";
                        String scene = mediaType == 1 ? "single_capture" : mediaType == 2 ? "mixed_interaction" : "";
                        // The callback is cast to FragmentCallback to read the track position.
                        // With no callback, 0 is sent.
                        int trackPosition = magicEffectListFragment.callback != null
                            ? ((MagicEffectSelectView.FragmentCallback) magicEffectListFragment.callback).getTrackPosition() : 0;
                        trackReporter.reportMagicPanelImpressionCreate(magicEffectListFragment.jobId, mediaTypeStr, scene,
                            trackPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("MagicEffectSelectView", "onPageScrollStateChanged state = "+state);
    }
}
