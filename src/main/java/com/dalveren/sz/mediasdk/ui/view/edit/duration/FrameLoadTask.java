/*
 * Runnable that loads frame thumbnails into the duration view's frame strip for its video URI,
 * using the original trim parameters' width, height and left/right range; it does nothing while
 * the view's frameLoadEnabled flag is true.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

public final class FrameLoadTask implements Runnable {

  public final SSZMediaStickerDurationView durationView;

  public FrameLoadTask(SSZMediaStickerDurationView durationView) {
    this.durationView = durationView;
  }

  @Override
  public final void run() {
    SSZMediaStickerDurationView view = durationView;
    if (!view.frameLoadEnabled) {
      view.trimFrameView.loadFrames(view.getContext(), view.videoUri, view.originalTrimParams.getWidth(),
          view.originalTrimParams.getHeight(), view.originalTrimParams.getLeftRange(),
          view.originalTrimParams.getRightRange());
    }
  }
}
