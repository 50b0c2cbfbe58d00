/*
 * Receives the result code of a PixelCopy request and forwards the outcome, with the capture
 * timestamp, to a two-argument callback. On success the callback gets the target bitmap, which by
 * then holds the copied pixels. On any other code it gets null. Both cases are logged under the
 * ScreenUtils tag.
 */
package com.dalveren.luban.common.utils.screen;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.dalveren.luban.base.logger.Logger2;

import kotlin.jvm.functions.Function2;

public final class ScreenshotCallback implements PixelCopy.OnPixelCopyFinishedListener {

  public final Bitmap bitmap;

  public final long timestamp;

  public final double scale;

  /**
   * Invoked as (bitmap or null, timestamp) once per finished copy.
   */
  public final Function2 callback;


  public ScreenshotCallback(Bitmap bitmap, long timestamp, double scale,
      ScreenUtils screenUtils, Function2 callback) {
    this.bitmap = bitmap;
    this.timestamp = timestamp;
    this.scale = scale;
    this.callback = callback;
  }

  @Override
  public final void onPixelCopyFinished(int copyResult) {
    if (copyResult == PixelCopy.SUCCESS) {
      callback.invoke(bitmap, timestamp);
      Logger2.logDebugIfEnabled("ScreenUtils",
          "screenShot success scale=" + scale + ", maxArea=216.0 * 384.0");
    } else {
      // Failure still invokes the callback, with null in place of the bitmap, so the caller hears
      // back for every result code and not only for success.
      callback.invoke(null, timestamp);
      Logger2.logInfo("ScreenUtils", "screenShot failed with error code: " +
          copyResult);
    }
  }
}
