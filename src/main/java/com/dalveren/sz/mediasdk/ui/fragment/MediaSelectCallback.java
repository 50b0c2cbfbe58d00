/*
 * Turns media-selection limit events from the template picker into toasts on
 * MediaTemplatePickFragment, and reports an exceeded selection when only one item may be picked.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.text.DecimalFormat;
import java.util.Objects;

public class MediaSelectCallback implements MediaSelectionManager.ProgressListener<MediaEditBottomBarEntity> {
    public final MediaTemplatePickFragment takeFragment;

    public MediaSelectCallback(MediaTemplatePickFragment mediaTemplatePickFragment) {
        this.takeFragment = mediaTemplatePickFragment;
    }

    @Override
    public void onPageSelected(int i) {
        this.takeFragment.showToast(AppTools.formatString(R.string.media_sdk_toast_video_maxsize, i));
    }

    @Override
    public void onProgress(long durationMs, long maxDuration) {
        BaseAlbumFragment baseAlbumFragment = this.takeFragment;
        Objects.requireNonNull(baseAlbumFragment);
        // The duration is shown in seconds with one decimal, e.g. 15400 ms gives "15.4";
        // maxDuration is passed unformatted.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#0.0");
        baseAlbumFragment.showToast(AppTools.formatString(R.string.media_sdk_toast_template_video_durationlimit_new, decimalFormat.format(((float) durationMs) / 1000.0f), maxDuration));
        // The exceed-selection click is only reported when the album allows a single item.
        if (this.takeFragment.config.getAlbumConfig().getMaxCount() == 1) {
            BaseAlbumFragment baseAlbumFragment2 = this.takeFragment;
            baseAlbumFragment2.tracker.reportMediaSelectClick(baseAlbumFragment2.config.getJobId(), "video", "exceed_selection", this.takeFragment.templateId);
        }
    }

    @Override
    public void onStateChanged(int i) {
        FeatureToggle2.log(MediaTemplatePickFragment.tag, "GlobalEventCallback reachMediaSelectMaxLimit: " + i);
        MediaTemplatePickFragment mediaTemplatePickFragment = this.takeFragment;
        int mediaType = mediaTemplatePickFragment.getMediaType2();
        int resId = R.string.media_sdk_library_tip_template_media_new;
        // Media type 1 picks the photo-limit text, 2 the video-limit text, and anything else the
        // generic template text; i is formatted into whichever is chosen.
        if (mediaType == 1) {
            resId = R.string.media_sdk_toast_upload_template_photolimit;
        } else if (mediaTemplatePickFragment.getMediaType2() == 2) {
            resId = R.string.media_sdk_toast_upload_template_videolimit;
        }
        mediaTemplatePickFragment.showToast(AppTools.formatString(resId, i));
    }
}
