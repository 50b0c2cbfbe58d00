package com.dalveren.sz.mediasdk.mediautils.utils;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Saves a captured bitmap as a JPEG at outputPath, cut to the aspect of the view it was shown in.
 * Hands back the path, or null when it could not be written.
 */
public class BitmapSaveTask implements Callable<String> {
    public final Bitmap bitmap;
    public final int viewWidth;
    public final int viewHeight;
    public final String outputPath;
    public final BitmapLoader.Callback callback;

    public BitmapSaveTask(Bitmap bitmap, int viewWidth, int viewHeight, String outputPath, BitmapLoader.Callback callback) {
        this.bitmap = bitmap;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public String call() {
        Bitmap out = viewWidth > 0 && viewHeight > 0
            ? BitmapLoader.cropToRatio(bitmap, viewWidth, viewHeight, false) : bitmap;
        File file = new File(outputPath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return outputPath;
        } catch (Exception e) {
            FeatureToggle2.logException(BitmapLoader.TAG, "save bitmap " + outputPath, e);
            return null;
        } finally {
            if (out != bitmap) {
                BitmapLoader.recycle(out);
            }
        }
    }
}
