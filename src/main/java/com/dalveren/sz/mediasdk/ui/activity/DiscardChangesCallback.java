/*
 * Handles the answer from the discard-changes prompt on the sticker duration screen, which arrives
 * as an integer code in the callback data. Codes 0 and 2 leave the screen open and only log and
 * report a cancel. Code 1 closes the screen with RESULT_CANCELED and then reports the discard, the
 * edit status and the sticker durations. Any other code does nothing.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class DiscardChangesCallback extends ResultCallback {

  public final SSZMediaStickerDurationActivity activity;

  public DiscardChangesCallback(SSZMediaStickerDurationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object data) {
    // The data must be a non-null Integer, or this cast fails.
    int operationType = (Integer)data;

    switch (operationType) {
      case 0:
      case 2:
        FeatureToggle2.i("SSZMediaStickerDurationActivity", "cancel to discard changes");
        MediaEditBottomBarEntity cancelEntity = activity.bottomBarEntity;
        if (cancelEntity != null) {
          String pictureType = cancelEntity.getPictureType();
          // The media kind is "photo" when the picture type starts with "image", otherwise
          // "video".
          activity.tracker.reportDiscardCancel(activity.jobId,
                            pictureType.startsWith("image") ? "photo" : "video",
                            activity.getIndexNumber());
        }

        break;
      case 1:
        FeatureToggle2.i("SSZMediaStickerDurationActivity", "confirm to discard changes");
        activity.setResult(Activity.RESULT_CANCELED, null);
        // finish only schedules the close, so the activity fields read below are still available.
        activity.finish();
        activity.reportEditStatus();
        MediaEditBottomBarEntity confirmEntity = activity.bottomBarEntity;
        if (confirmEntity != null) {
          String pictureType = confirmEntity.getPictureType();
          activity.tracker.reportDiscardConfirm(activity.jobId, pictureType.startsWith("image") ? "photo" : "video",
                              activity.getIndexNumber());
        }
        activity.reportStickerDurations();

        break;
    }
  }
}
