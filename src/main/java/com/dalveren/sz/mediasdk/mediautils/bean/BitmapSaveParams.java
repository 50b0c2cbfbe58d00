/*
 * Carries a bitmap, its compression format and a quality value together in public fields, and the
 * constructor sets all three from its arguments.
 */
package com.dalveren.sz.mediasdk.mediautils.bean;

import android.graphics.Bitmap;

public class BitmapSaveParams {
   public Bitmap bitmap;
   public int quality = 100;
   public Bitmap.CompressFormat format;

   public BitmapSaveParams(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
      this.format = Bitmap.CompressFormat.JPEG;
      this.quality = quality;
      this.format = format;
      this.bitmap = bitmap;
   }
}
