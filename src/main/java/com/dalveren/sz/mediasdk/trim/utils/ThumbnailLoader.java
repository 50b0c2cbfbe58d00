package com.dalveren.sz.mediasdk.trim.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.LinkedHashMap;

/**
 * Makes a video's thumbnail strip: frameCount frames spread evenly between startTime and endTime
 * (ms), scaled to the thumb size, through the platform decoder or the FFmpeg one (for formats the
 * platform can't read). Frames already made for a time come from the cache.
 */
public class ThumbnailLoader {
    private static final String TAG = "ThumbnailLoader";

    public String videoPath;
    public int videoWidth;
    public int videoHeight;
    private volatile boolean released;

    public void setVideoSource(String path, int width, int height) {
        this.videoPath = path;
        this.videoWidth = width;
        this.videoHeight = height;
        released = false;
    }

    public void release() {
        released = true;
    }

    public void shootThumbnailsSoft(Context context, int thumbWidth, int thumbHeight, Uri videoUri, int frameCount,
                                    long startTime, long endTime, LinkedHashMap<Long, Bitmap> cache,
                                    ThumbnailResultListener<Bitmap, Integer> callback) {
        released = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, videoUri);
            long step = frameCount > 0 ? (endTime - startTime) / frameCount : 0;
            for (int i = 0; i < frameCount && !released; i++) {
                long timeMs = startTime + step * i;
                Bitmap bitmap = cache.get(timeMs);
                if (bitmap == null) {
                    bitmap = retriever.getScaledFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            thumbWidth, thumbHeight);
                    if (bitmap != null) {
                        cache.put(timeMs, bitmap);
                    }
                }
                callback.onResult(bitmap, i);
            }
        } catch (RuntimeException e) {
            FeatureToggle2.logError(TAG, "shootThumbnailsSoft " + videoUri + " " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    public void shootThumbnailsFFmpeg(Context context, int thumbWidth, int thumbHeight, Uri videoUri, int frameCount,
                                      long startTime, long endTime, LinkedHashMap<Long, Bitmap> cache,
                                      ThumbnailResultListener<Bitmap, Integer> callback) {
        released = false;
        FfmpegMediaMetadataRetriever retriever = new FfmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUri.getPath());
            long step = frameCount > 0 ? (endTime - startTime) / frameCount : 0;
            for (int i = 0; i < frameCount && !released; i++) {
                long timeMs = startTime + step * i;
                Bitmap bitmap = cache.get(timeMs);
                if (bitmap == null) {
                    Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        bitmap = Bitmap.createScaledBitmap(frame, thumbWidth, thumbHeight, true);
                        cache.put(timeMs, bitmap);
                    }
                }
                callback.onResult(bitmap, i);
            }
        } catch (RuntimeException e) {
            FeatureToggle2.logError(TAG, "shootThumbnailsFFmpeg " + videoUri + " " + e);
        } finally {
            retriever.release();
        }
    }
}
