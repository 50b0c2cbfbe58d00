package com.dalveren.feeds.mediapick.ui.uti.compress.img;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file, lowering the quality step by step until it fits the byte limit.
 */
public final class ImageCompressor {

    public static void compressToFile(Bitmap bitmap, Bitmap.CompressFormat format, String path,
            int quality, int maxBytes) throws FileNotFoundException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        try (FileOutputStream file = new FileOutputStream(path)) {
            out.writeTo(file);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }
}
