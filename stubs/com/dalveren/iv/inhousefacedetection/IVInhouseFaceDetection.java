package com.dalveren.iv.inhousefacedetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;

/**
 * Plain stand-in for the in-house face detection engine (a device ML library, not rebuilt here):
 * frames are turned into bitmaps through the platform's YUV decoder and faces are found with the
 * platform's android.media.FaceDetector; there are no models to load.
 */
public class IVInhouseFaceDetection {
    private static final int MAX_FACES = 4;

    public IVInhouseFaceDetection(Context context, String source) {
    }

    public boolean loadModels(long[] handles) {
        return true;
    }

    /** An NV21 camera frame, turned upright by its orientation in degrees. */
    public Bitmap convertYuvToBitmap(byte[] img, int width, int height, int orientation) {
        YuvImage yuv = new YuvImage(img, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public SparseArray<Face> detect(Bitmap bitmap) {
        SparseArray<Face> faces = new SparseArray<>();
        if (bitmap == null) {
            return faces;
        }
        // The platform detector needs RGB 565 and an even width.
        int width = bitmap.getWidth() & ~1;
        Bitmap rgb = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(width, rgb.getHeight(), MAX_FACES).findFaces(rgb, found);
        for (int i = 0; i < count; i++) {
            PointF mid = new PointF();
            found[i].getMidPoint(mid);
            faces.put(i, new Face(mid, found[i].eyesDistance(), found[i].confidence()));
        }
        return faces;
    }
}
