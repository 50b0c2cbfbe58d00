/*
 * Center-crops a bitmap to the target aspect ratio, scales it to the target size, and writes it
 * under a timestamped name in the given directory. The outcome is decided by whether the stream
 * opened and compress returned true.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.camera.BitmapCallback;
import com.dalveren.sz.mediasdk.camera.CaptureFailTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Writes the bitmap as a JPEG and posts CaptureSuccessNotifier to the handler, or CaptureFailTask
 * when the write fails. Always returns null.
 */
public final class BitmapSaver implements Callable {

  public final Bitmap bitmap;
  public final int targetWidth;
  public final int targetHeight;
  public final String directory;
  public final BitmapLoader.Callback callback;

  @Override
  public final Object call() {
    Bitmap bitmap = this.bitmap;
    int dstWidth = this.targetWidth;
    int dstHeight = this.targetHeight;
    String directory = this.directory;
    BitmapLoader.Callback callback = this.callback;

    // Scale and center-crop to the target size.
    if (bitmap.getWidth() != dstWidth || bitmap.getHeight() != dstHeight) {
      Matrix m = new Matrix();
      float srcWidth = bitmap.getWidth();
      float srcHeight = bitmap.getHeight();
      // The larger ratio makes the scaled image cover both target sides; for a 1000x2000 source
      // and a 500x500 target, scale is 0.5, the crop is 1000x1000 and y is 500.
      float scale = Math.max(dstWidth / srcWidth, dstHeight / srcHeight);
      m.setScale(scale, scale);
      int cropWidth = Math.round(dstWidth / scale);
      int cropHeight = Math.round(dstHeight / scale);
      int x = (int) (srcWidth * 0.5f - cropWidth / 2);
      int y = (int) (srcHeight * 0.5f - cropHeight / 2);
      // The offsets are clamped to the range 0 to source size minus crop size, and filtering is
      // enabled for the scaled copy.
      bitmap = Bitmap
          .createBitmap(bitmap, Math.max(Math.min(x, (int) srcWidth - cropWidth), 0),
              Math.max(Math.min(y, (int) srcHeight - cropHeight), 0), cropWidth, cropHeight, m,
              true);
    }

    if (bitmap != null) {
      if (!new File(directory).exists()) {
        File dir = new File(directory);
        dir.mkdirs();
      }
      // Names have one-second resolution, so two saves in the same second reuse one file and the
      // later write replaces it.
      String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
      // The directory string is joined without a separator, so it has to end with one.
      File file = new File(directory + fileName + ".jpg");
      if (!file.exists()) {
        try {
          // A failure here is only printed; opening the stream below decides the outcome.
          file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      boolean written = false;
      FileOutputStream out = null;
      try {
        out = new FileOutputStream(file);
        boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        // written stays false if the stream fails to open or flush throws, even after compress has
        // run.
        written = compressed;
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          if (out != null) {
            out.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // A non-null callback is cast to BitmapCallback to pull out its inner callback for the
      // failure task.
      ThreadHelper.getInstance().handler
          .post(written ? new CaptureSuccessNotifier(callback, file)
              : new CaptureFailTask(callback != null ? ((BitmapCallback) callback).callback : null));
    }
    return null;
  }

  public BitmapSaver(Bitmap bitmap, int targetWidth, int targetHeight, String directory,
      BitmapLoader.Callback callback) {
    this.bitmap = bitmap;
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    this.directory = directory;
    this.callback = callback;
  }
}
