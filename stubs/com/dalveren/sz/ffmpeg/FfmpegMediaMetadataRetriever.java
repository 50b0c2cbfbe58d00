package com.dalveren.sz.ffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Stands for the FFmpeg-based metadata retriever (a native library bundled with the media SDK).
 * Without the native library, frames are read through the platform retriever; a source that the
 * platform can't open gives null frames, as the native retriever does for unreadable files.
 */
public class FfmpegMediaMetadataRetriever {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean sourceSet;

    public void setDataSource(String path) {
        try {
            retriever.setDataSource(path);
            sourceSet = true;
        } catch (RuntimeException e) {
            sourceSet = false;
        }
    }

    /** A representative frame of the source, or null. */
    public Bitmap getFrameAtTime() {
        return sourceSet ? retriever.getFrameAtTime() : null;
    }

    /** The frame at timeUs chosen by option (MediaMetadataRetriever.OPTION_*), or null. */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return sourceSet ? retriever.getFrameAtTime(timeUs, option) : null;
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // already released
        }
    }
}
