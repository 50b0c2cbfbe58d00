package com.dalveren.videorecorder.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Locale;

/**
 * Numbered PNG frames in a folder, played at a frame rate. The pattern is a format string that
 * the frame index fills in ("dir/p_%03d.png"); seekToFrame decodes that frame into bitmap.
 */
public class FrameSequence {
    public final String folder;
    public final String pattern;
    public final int frameRate;
    public final int frameCount;
    public int width;
    public int height;
    public Bitmap bitmap;
    public int currentFrame = -1;

    public FrameSequence(String folder, String pattern, int frameRate, int frameCount) {
        this(folder, pattern, frameRate, frameCount, 0, 0);
        // Without a given size, the first frame's bounds give it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(framePath(0), options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public FrameSequence(String folder, String pattern, int frameRate, int frameCount, int width,
                         int height) {
        this.folder = folder;
        this.pattern = pattern;
        this.frameRate = frameRate;
        this.frameCount = frameCount;
        this.width = width;
        this.height = height;
    }

    public String framePath(int frame) {
        return String.format(Locale.US, pattern, frame);
    }

    /** Decodes the frame into bitmap; the previous frame's bitmap is recycled. */
    public void seekToFrame(int frame) {
        if (frame == currentFrame || frame < 0 || frame >= frameCount) {
            return;
        }
        Bitmap next = BitmapFactory.decodeFile(framePath(frame));
        if (next == null) {
            return;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = next;
        currentFrame = frame;
    }

    /** Duration in milliseconds. */
    public int getDuration() {
        return frameRate > 0 ? frameCount * 1000 / frameRate : 0;
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        currentFrame = -1;
    }
}
