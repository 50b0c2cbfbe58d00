package com.dalveren.videorecorder.fastextractor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

/**
 * Extracts evenly spaced, scaled frames of a video on a thread of its own and hands each one to a
 * callback.
 */
public class FastFrameExtractor {

    /** Receives the frames of one extraction run. */
    public interface Callback {
        /** One frame (null when it could not be read); return false to stop the run. */
        boolean onBitmap(Bitmap bitmap, int loadTimeUs, long renderTimeUs, int width, int height);

        void onDone(long recordCost);

        void onError(String msg);
    }

    public String dataSource;
    /** The running extraction thread, if any. */
    public CaptureThread captureThread;

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        if (!new File(path).exists()) {
            throw new IOException("no such file: " + path);
        }
        dataSource = path;
    }

    /** Stops a running extraction and forgets the data source. */
    public void release() {
        if (captureThread != null) {
            captureThread.interrupt();
            captureThread = null;
        }
        dataSource = null;
    }

    /**
     * Reads frameCount frames between startUs and endUs (the first at startUs, then one every
     * (endUs - startUs) / frameCount), each scaled to fit width x height.
     */
    public static class CaptureThread extends Thread {
        public final FastFrameExtractor extractor;
        public final long startUs;
        public final long endUs;
        public final int frameCount;
        public final int width;
        public final int height;
        public final Callback callback;

        public CaptureThread(FastFrameExtractor extractor, long startUs, long endUs, int frameCount, int width,
                             int height, Callback callback) {
            super("FastFrameExtractor");
            this.extractor = extractor;
            this.startUs = startUs;
            this.endUs = endUs;
            this.frameCount = frameCount;
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        @Override
        public void run() {
            long begin = System.currentTimeMillis();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(extractor.dataSource);
                long step = frameCount > 0 ? (endUs - startUs) / frameCount : 0;
                for (int i = 0; i < frameCount && !isInterrupted(); i++) {
                    long timeUs = startUs + step * i;
                    long loadStart = System.nanoTime();
                    Bitmap bitmap = retriever.getScaledFrameAtTime(timeUs,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
                    int loadTimeUs = (int) ((System.nanoTime() - loadStart) / 1000);
                    int w = bitmap != null ? bitmap.getWidth() : width;
                    int h = bitmap != null ? bitmap.getHeight() : height;
                    if (!callback.onBitmap(bitmap, loadTimeUs, timeUs, w, h)) {
                        break;
                    }
                }
                callback.onDone(System.currentTimeMillis() - begin);
            } catch (RuntimeException e) {
                callback.onError(String.valueOf(e.getMessage()));
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // already released
                }
            }
        }
    }
}
