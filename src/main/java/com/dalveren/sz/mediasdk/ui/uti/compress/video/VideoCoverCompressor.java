/*
 * Provides a shared instance through a holder class, a process-wide semaphore with one permit that
 * cover tasks acquire before working, and an immutable result holding the video path, the cover
 * path and a time value.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import java.util.concurrent.Semaphore;

public class VideoCoverCompressor {

    public static class SingletonHolder {
        public static VideoCoverCompressor instance = new VideoCoverCompressor();
    }

    public static final Semaphore semaphore = new Semaphore(1);

    public static class CoverResult {
        public final String videoPath;
        public final String coverPath;
        public final long timeMs;

        public CoverResult(String videoPath, String coverPath, long timeMs) {
            this.videoPath = videoPath;
            this.coverPath = coverPath;
            this.timeMs = timeMs;
        }
    }

}
