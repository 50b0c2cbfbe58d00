package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

/**
 * Decodes image files (or a video's first frame) at a bounded size, and crops, converts and
 * recycles bitmaps.
 */
public final class BitmapLoader {

    public static final String TAG = "BitmapLoader";

    private static final int DEFAULT_MAX = 2048;

    /** Receives the result of a bitmap save. */
    public interface Callback {
    }

    private BitmapLoader() {
    }

    // ---------------------------------------------------------------- decoding

    /** The file decoded so that it fits maxWidth x maxHeight, in the given config; null on failure. */
    public static Bitmap decodeSampledBitmap(String path, float maxWidth, float maxHeight, Bitmap.Config config) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        path = FeatureToggle2.getFilePath(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : fit(bitmap, maxWidth, maxHeight);
    }

    private static Bitmap fit(Bitmap bitmap, float maxWidth, float maxHeight) {
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap decodeScaledBitmap(String path, float maxWidth, float maxHeight, Bitmap.Config config) {
        return decodeSampledBitmap(path, maxWidth, maxHeight, config);
    }

    public static Bitmap loadScaledBitmap(String path, float maxWidth, float maxHeight, Bitmap.Config config) {
        return decodeSampledBitmap(path, maxWidth, maxHeight, config);
    }

    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        return decodeSampledBitmap(path, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decode(String path, int maxWidth, int maxHeight) {
        return decodeSampledBitmap(path, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeScaled(String path, int maxSize) {
        return decodeSampledBitmap(path, maxSize, maxSize, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeFile(String path, int maxSize) {
        return decodeSampledBitmap(path, maxSize, maxSize, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeFile(String path) {
        return decodeFile(path, DEFAULT_MAX);
    }

    public static Bitmap decodeBitmap(String path, int maxSize) {
        return decodeFile(path, maxSize);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path, DEFAULT_MAX);
    }

    /** An image file, or else the first frame of a video file; null when neither decodes. */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = decodeFile(path);
        if (bitmap != null || TextUtils.isEmpty(path)) {
            return bitmap;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(FeatureToggle2.getFilePath(path));
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame == null ? null : fit(frame, DEFAULT_MAX, DEFAULT_MAX);
        } catch (Exception e) {
            FeatureToggle2.logException(TAG, "loadBitmap " + path, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    // ---------------------------------------------------------------- converting

    /** The bitmap in ARGB_8888, as the detectors and GL textures take it. */
    public static Bitmap normalizeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        return copy;
    }

    public static Bitmap normalize(Bitmap bitmap) {
        return normalizeBitmap(bitmap);
    }

    public static Bitmap prepareForTexture(Bitmap bitmap) {
        return normalizeBitmap(bitmap);
    }

    /** The centre of the bitmap cut to ratioW:ratioH; recycleSource frees the original. */
    public static Bitmap cropToRatio(Bitmap bitmap, int ratioW, int ratioH, boolean recycleSource) {
        if (bitmap == null || ratioW <= 0 || ratioH <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * ratioH / ratioW);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * ratioW / ratioH);
        }
        if (cropW == w && cropH == h) {
            return bitmap;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        if (recycleSource && cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }

    /** True when every sampled pixel has the same colour, as a black or blank frame does. */
    public static boolean isSolidColorBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int first = bitmap.getPixel(0, 0);
        int stepX = Math.max(1, w / 16);
        int stepY = Math.max(1, h / 16);
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                if (bitmap.getPixel(x, y) != first) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    // ---------------------------------------------------------------- paths

    /**
     * parentPath/fileName[suffix].extension, the folder made if missing. With no fileName the
     * source file's name is used.
     */
    public static String buildOutputPath(Context context, String parentPath, String sourcePath, String extension,
                                         String suffix, String fileName) {
        File dir = new File(parentPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = TextUtils.isEmpty(fileName) ? FeatureToggle2.splitFileName(sourcePath)[0] : fileName;
        if (!TextUtils.isEmpty(suffix)) {
            name = name + suffix;
        }
        if (!TextUtils.isEmpty(extension)) {
            name = name + "." + extension;
        }
        return new File(dir, name).getPath();
    }
}
