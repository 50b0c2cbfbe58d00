package com.dalveren.app.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Reads, rotates, scales and stores the app's images. Files go to the pictures folder of
 * FileStorage; paths handed back are absolute.
 */
public class ImageManager {

    /** Width and height of an image in pixels, read without decoding it. */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static ImageManager instance;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    private static Context context() {
        return ShopeeApplication.appContext;
    }

    /** The image's bounds; 0 x 0 when it can't be read. */
    public static ImageSize getImageSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return new ImageSize(0, 0);
        }
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    private static InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new java.io.FileInputStream(uri.getPath());
        }
        InputStream in = context().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        return in;
    }

    /**
     * Decodes the image scaled down by a power of two until it fits width x height; null when it
     * can't be read.
     */
    public Bitmap decodeBitmap(Uri uri, int width, int height) {
        ImageSize size = getImageSize(uri);
        if (size.width == 0 || size.height == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(size.width, size.height, width, height);
        try (InputStream in = open(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    public byte[] compressToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** The bitmap scaled to exactly width x height; null when it can't be scaled. */
    public static Bitmap scaleCenter(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    /** The bitmap scaled down, keeping its shape, to fit maxWidth x maxHeight. */
    public static Bitmap createThumbnail(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        Bitmap thumbnail = scaleCenter(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)));
        return thumbnail == null ? bitmap : thumbnail;
    }

    /** Writes the bitmap as JPEG under fileName in the pictures folder; null on failure. */
    public String saveBitmap(Bitmap bitmap, String fileName) {
        return write(compressToJpeg(bitmap, 100), fileName);
    }

    /**
     * Stores the image bytes and returns the id they are stored under (the file name without
     * ".jpg"); a new id when none is given.
     */
    public String saveImage(byte[] data, String imageId) {
        String id = imageId != null ? imageId : UUID.randomUUID().toString().replace("-", "");
        return write(data, id + ".jpg") == null ? null : id;
    }

    /** The stored file of an image id. */
    public String getImagePath(String imageId) {
        return FileStorage.INSTANCE.getPicturesFilePath(imageId + ".jpg");
    }

    /**
     * Rotates the image file at path by degrees and stores the result as a new file; returns its
     * path, or null when there is no image to read.
     */
    public String processImage(String path, int degrees) {
        if (path == null) {
            return null;
        }
        // A camera's picture comes as a file URI.
        if (path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        Bitmap rotated = source;
        if (degrees % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return saveBitmap(rotated, UUID.randomUUID().toString().replace("-", "") + ".jpg");
    }

    private String write(byte[] data, String fileName) {
        File file = new File(FileStorage.INSTANCE.getPicturesFilePath(fileName));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
