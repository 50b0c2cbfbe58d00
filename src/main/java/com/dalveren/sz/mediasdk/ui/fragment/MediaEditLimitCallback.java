/*
 * Turns limit events from the media selection manager into toasts on the library fragment. Each
 * callback fills one string resource with the number it receives, and the count message is chosen
 * from the owner's media type.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.text.DecimalFormat;

public class MediaEditLimitCallback implements MediaSelectionManager.ProgressListener<MediaEditBottomBarEntity> {

    public final MediaLibraryFragment owner;

    public MediaEditLimitCallback(MediaLibraryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int videoLimit) {
        owner.showToast(AppTools.formatString(R.string.media_sdk_toast_video_maxsize, videoLimit));
    }

    @Override
    public void onStateChanged(int newMax) {
        // Type 1 picks the photo limit text, 2 the video limit text, and any other value the
        // generic media text; for example mediaType 2 with newMax 5 formats the video template
        // with 5.
        final int mediaType = owner.mediaType;
        String text;
        switch (mediaType) {
            case 1:
                text = AppTools.formatString(R.string.media_sdk_toast_upload_template_photolimit,
                        newMax);
                break;
            case 2:
                text = AppTools.formatString(R.string.media_sdk_toast_upload_template_videolimit,
                        newMax);
                break;
            default:
                text = AppTools.formatString(R.string.media_sdk_library_tip_template_media_new,
                        newMax);
                break;
        }

        owner.showToast(text);
    }

    @Override
    public void onProgress(long newLimit, long original) {
        DecimalFormat format = new DecimalFormat();
        // One decimal place with at least one integer digit, so a newLimit of 15 prints as 15.0;
        // original is passed to the template unformatted.
        format.applyPattern("#0.0");
        owner.showToast(AppTools.formatString(R.string.media_sdk_toast_template_video_durationlimit,
                format.format(newLimit), original));
    }
}
