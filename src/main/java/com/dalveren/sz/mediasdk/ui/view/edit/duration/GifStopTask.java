/*
 * Wraps SSZMediaGifImageView.stopGif in a Runnable so that stopping a GIF can be scheduled.
 * Running it does nothing if the view has no GIF loaded.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;

public class GifStopTask implements Runnable {

  public final SSZMediaGifImageView gifView;

  public GifStopTask(SSZMediaStickerDurationView durationView, SSZMediaGifImageView gifView) {
    this.gifView = gifView;
  }

  @Override
  public void run() {
    gifView.stopGif();
  }
}
