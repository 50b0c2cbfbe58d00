/*
 * Holds the sticker duration activity as the trim view's listener and declares no methods of its
 * own.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerDurationView;

public class StickerDurationListener implements SSZMediaStickerDurationView.OnMediaTrimViewListener {

  public final SSZMediaStickerDurationActivity activity;

  public StickerDurationListener(SSZMediaStickerDurationActivity activity) {
    this.activity = activity;
  }

}
