/*
 * Closes the sticker duration screen on confirm, setting result code 100 for the screen's caller;
 * the callback data is ignored.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class StickerDurationConfirmCallback extends ResultCallback {

  public final SSZMediaStickerDurationActivity activity;
  public StickerDurationConfirmCallback(SSZMediaStickerDurationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object data) {
    activity.setResult(100);
    FeatureToggle2.i("SSZMediaStickerDurationActivity", "finish : click confirm btn");
    activity.finish();
  }
}
