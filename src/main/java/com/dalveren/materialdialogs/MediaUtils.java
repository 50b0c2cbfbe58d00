package com.dalveren.materialdialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;

/**
 * File and bitmap helpers of the camera functions.
 */
public class MediaUtils {
    private MediaUtils() {
    }

    /**
     * The given file, or a new "Temp_<time>.jpg" in the app's cache folder.
     */
    public static File getTempFile(Context context, File file) {
        if (file != null) {
            return file;
        }
        return new File(context.getCacheDir(), "Temp_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Decodes a JPEG no larger than maxWidth x maxHeight (after rotation), sampling down by powers
     * of two and then rotating by rotation degrees; -1 reads the rotation from the EXIF data.
     */
    public static Bitmap decodeBitmap(byte[] source, int maxWidth, int maxHeight, BitmapFactory.Options options, int rotation) {
        if (source == null) {
            return null;
        }
        if (rotation == -1) {
            rotation = 0;
            try {
                ExifInterface exif = new ExifInterface(new ByteArrayInputStream(source));
                rotation = exif.getRotationDegrees();
            } catch (Exception ignored) {
                // no EXIF: keep the picture as it is
            }
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(source, 0, source.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (rotation % 180 != 0) {
            int t = width;
            width = height;
            height = t;
        }
        int sample = 1;
        while (width / sample > maxWidth || height / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing left to do
            }
        }
    }
}
