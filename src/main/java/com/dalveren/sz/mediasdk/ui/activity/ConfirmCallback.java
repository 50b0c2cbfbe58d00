package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * The sticker-duration page's video was deleted while it was away: whatever the answer to the
 * dialog, the page closes with result code 100, like the trimmer.
 */
public class ConfirmCallback extends ResultCallback {

    public final SSZMediaStickerDurationActivity activity;

    public ConfirmCallback(SSZMediaStickerDurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        FeatureToggle2.info("StickerDurationView", "video file not found, closing");
        activity.setResult(100);
        activity.finish();
    }
}
