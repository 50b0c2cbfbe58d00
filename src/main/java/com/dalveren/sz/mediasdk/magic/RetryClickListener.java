/*
 * Handles the retry button of the effect list. It reports a retry event for the fragment's magic
 * type, puts the fragment back into its loading state, and asks the helper to reload the list for
 * the same tab and job.
 */
package com.dalveren.sz.mediasdk.magic;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class RetryClickListener implements View.OnClickListener {
    public final MagicEffectListFragment fragment;

    public RetryClickListener(final MagicEffectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        FeatureToggle2.logInfo("MagicEffectListFragment", "click retry: magicType = " + fragment.magicType);
        int magicType = fragment.magicType;
        if (magicType == 1) {
            // The resource index is zero-based, so it is reported plus one. Magic types other than
            // 0 and 1 report nothing but still reload.
            fragment.tracker.reportStickerRetryClick(fragment.jobId, fragment.magicTabName, fragment.resourceIndexNumber + 1);
        } else if (magicType == 0) {
            fragment.tracker.reportEffectRetryClick(fragment.jobId, MagicEffectListFragment.getMediaTypeName(fragment, fragment.cameraType),
                    fragment.cameraType == 1 ? "single_capture" : fragment.cameraType == 2 ? "mixed_interaction" : "",
                    fragment.magicTabListener != null ? ((MagicEffectSelectView.MagicTabHandler) fragment.magicTabListener).getCurrentTabIndex() : 0);
        }
        fragment.showLoadingState();
        fragment.magicHelper.loadMagicList(fragment.magicTabId, fragment.jobId);
    }
}
