package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AlbumArtUtils {
    public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Returns the largest whole ratio of a side to target, lowered by one for each side above
     * target that would otherwise drop below it. Example: 300x200 with target 116 starts at 2;
     * 300/2=150 stays above, but 200/2=100 falls below, so the result is 1. Target must be
     * positive.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int target) {
        int w = options.outWidth;
        int h = options.outHeight;
        int candidateW = w / target;
        int candidateH = h / target;
        int candidate = Math.max(candidateW, candidateH);
        if (candidate == 0) {
            return 1;
        }
        if (candidate > 1) {
            if ((w > target) && (w / candidate) < target) {
                candidate -= 1;
            }
        }
        if (candidate > 1) {
            if ((h > target) && (h / candidate) < target) {
                candidate -= 1;
            }
        }

        return candidate;
    }

    /**
     * Load the cover art, if albumId is not known, obtain it through songId.
     *
     * @param context The context that needs to be loaded
     * @param songId  song id
     * @param albumId album id
     * @return bitmap
     */
    public static Bitmap loadAlbumArt(Context context, long songId, long albumId) {
        // Nothing can be loaded without either id.
        if (albumId < 0 && songId < 0) {
            return null;
        }

        Bitmap bm = null;
        ParcelFileDescriptor pfd = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            FileDescriptor fd = null;

            if (albumId < 0) {
                // With no album id, the art is read from the song's own albumart path in the media
                // provider.
                Uri uri = Uri.parse("content://media/external/audio/media/" + songId + "/albumart");
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            }

            // Do some downsampling to avoid loading a huge bitmap.
            // Decode to get width and height information first.
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            // Configure downsampling according to the target size.
            int screenWidth = FeatureToggle2.dp2px(context, 58);
            int scaleWidth = options.outHeight;
            int scaleHeight = options.outWidth;
            // Sampling uses the smaller rounded ratio of the two sides, so one side stays near the
            // target. Example: 116px target and 500x300 gives round(4.31)=4 and round(2.59)=3, so
            // 3 is used.
            if (scaleWidth > screenWidth || scaleHeight > screenWidth) {
                int widthRatio = Math.round((float) scaleWidth / (float) screenWidth);
                int heightRatio = Math.round((float) scaleHeight / (float) screenWidth);
                options.inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
            }

            // Limit the memory that can be downsampled to n times the max displayed size.
            float memFactor = 2;
            float memDisplaySize = screenWidth * screenWidth;
            float memLimitSize = memDisplaySize * memFactor;
            float memImageSize = scaleWidth * scaleHeight;
            // Raises the sample size until the decoded pixel count is at most twice the target
            // area. With 116px that limit is 26912: a 200x200 image (40000) goes to sample 2,
            // giving 10000.
            while (memImageSize / (options.inSampleSize * options.inSampleSize) > memLimitSize) {
                options.inSampleSize++;
            }

            // Decode the actual bitmap.
            options.inJustDecodeBounds = false;
            options.inDither = false;
            // RGB_565 uses half the memory of ARGB_8888 and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (FileNotFoundException e) {
            // A missing entry returns null rather than throwing.
            e.printStackTrace();
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException ignored) {
                }
            }
        }

        return bm;
    }
}
