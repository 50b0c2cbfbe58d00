package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * The album page's selection limits, each shown as a toast: the video size limit, the duration
 * range (in seconds) and the maximum number of items.
 */
public class SelectLimitListener implements MediaSelectionManager.ProgressListener<MediaEditBottomBarEntity> {
    public final SSZNewMediaFragment fragment;

    public SelectLimitListener(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long minSeconds, long maxSeconds) {
        fragment.showToast(AppTools.formatString(R.string.media_sdk_toast_video_durationlimit, minSeconds, maxSeconds));
    }

    @Override
    public void onPageSelected(int videoSizeLimit) {
        fragment.showToast(AppTools.formatString(R.string.media_sdk_toast_video_maxsize, videoSizeLimit));
    }

    @Override
    public void onStateChanged(int maxCount) {
        fragment.showToast(AppTools.formatString(R.string.media_sdk_toast_upload_medialimit, maxCount));
    }
}
