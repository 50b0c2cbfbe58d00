/*
 * Decodes an image file into an ARGB_8888 Bitmap, shrunk by an integer sample factor so it roughly
 * fits given limits. A bounds-only decode reads the dimensions first, and the real decode follows
 * with the computed sample size. releaseImage recycles a bitmap only when it is not already
 * recycled.
 */
package com.dalveren.sz.sargeras;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.dalveren.sz.sargeras.utils.SSPEditorUtils;

public class SSPEditorImageLoader {

    /**
     * Null for an empty path or a missing file; the shorter image side is checked against maxWidth
     * and the longer against maxHeight, so orientation does not matter.
     */
    public static Bitmap loadImage(String path, int maxWidth, int maxHeight) {

        if (TextUtils.isEmpty(path) || !SSPEditorUtils.fileIsExists(path)) {
            return null;
        }
        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // In bounds-only mode decodeFile fills outWidth and outHeight and returns no pixels,
            // so bitmap is null here.
            bitmap = BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width <= 0 || height <= 0) {
                return bitmap;
            }

            int min_len = Math.min(width, height);
            int max_len = Math.max(width, height);

            int inSampler = 1;
            if (min_len > maxWidth || max_len > maxHeight) {
                // Example: 4000x3000 with limits 1080x1920 gives max(3000/1080, 4000/1920) =
                // max(2, 2) = 2; integer division can leave the result above the limits.
                inSampler = Math.max(min_len / maxWidth, max_len / maxHeight);
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampler;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                // Other pixel formats are redrawn onto a new ARGB_8888 bitmap with an identity
                // matrix, and the original is recycled.
                if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawBitmap(bitmap, new Matrix(), null);
                    bitmap.recycle();
                    bitmap = bmp;
                }
            }
        } catch (Exception e) {
            // on failure, whatever was decoded so far is returned
        }
        return bitmap;
    }

    public static void releaseImage(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }
}
