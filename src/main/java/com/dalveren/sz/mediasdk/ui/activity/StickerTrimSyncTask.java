/*
 * For each sticker, compares its current trimmed duration with the value recorded for its id in
 * the activity's durationMap. It reports a sticker edit for each sticker whose duration changed or
 * was never recorded.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;

public class StickerTrimSyncTask implements Runnable {

  public final SSZMediaStickerDurationActivity activity;

  public StickerTrimSyncTask(SSZMediaStickerDurationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    for (SSZMediaStickerTrimParam p : activity.stickerTrimParamList) {
      final String id = p.getStickerVm().id;
      // The comparison is between strings, so the map must hold values in the same String.valueOf
      // form; for example, a stored "3000" against a new duration of 3500 gives "3500" and
      // triggers a report.
      final String duration = String.valueOf(p.getTrimVideoParams().getDuration());
      if (activity.durationMap.containsKey(id)) {
        if (!activity.durationMap.get(id).equals(duration)) {
          SSZMediaStickerDurationActivity.trackStickerEdit(
              activity, p.getStickerVm(), p.getTrimVideoParams());
        }
      } else {
        SSZMediaStickerDurationActivity.trackStickerEdit(
            activity, p.getStickerVm(), p.getTrimVideoParams());
      }
    }
  }
}
