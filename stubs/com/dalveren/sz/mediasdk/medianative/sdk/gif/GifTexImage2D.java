package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;

/**
 * Stands for the media SDK's native GIF-to-texture decoder. The GIF's size, frame count and
 * duration are read from its blocks in Java; the texture upload gives the image the platform
 * decodes (its first frame). Input that is no GIF fails with an IOException, as the native
 * decoder does.
 */
public class GifTexImage2D {

    private final byte[] data;
    private final int width;
    private final int height;
    private int frames;
    private int duration;
    private int currentFrame;
    private Bitmap bitmap;

    public GifTexImage2D(InputSource source, GifOptions options) throws IOException {
        data = source.read();
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF");
        }
        width = (data[6] & 0xff) | (data[7] & 0xff) << 8;
        height = (data[8] & 0xff) | (data[9] & 0xff) << 8;
        int pos = 13;
        if ((data[10] & 0x80) != 0) {
            pos += 3 << ((data[10] & 7) + 1);
        }
        while (pos < data.length && data[pos] != 0x3B) {
            if (data[pos] == 0x21) {
                // extension: a graphic control block carries the frame delay in 1/100 s
                if (pos + 5 < data.length && (data[pos + 1] & 0xff) == 0xF9) {
                    duration += ((data[pos + 4] & 0xff) | (data[pos + 5] & 0xff) << 8) * 10;
                }
                pos = skipSubBlocks(pos + 2);
            } else if (data[pos] == 0x2C) {
                frames++;
                int flags = pos + 9 < data.length ? data[pos + 9] : 0;
                pos += 10;
                if ((flags & 0x80) != 0) {
                    pos += 3 << ((flags & 7) + 1);
                }
                pos = skipSubBlocks(pos + 1);
            } else {
                throw new IOException("broken GIF block at " + pos);
            }
        }
    }

    private int skipSubBlocks(int pos) {
        while (pos < data.length && data[pos] != 0) {
            pos += (data[pos] & 0xff) + 1;
        }
        return pos + 1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumberOfFrames() {
        return frames;
    }

    public int getDuration() {
        return duration;
    }

    public void seekToFrame(int frame) {
        currentFrame = Math.max(0, Math.min(frame, frames - 1));
    }

    /** Uploads the decoded image to the bound texture of target at level. */
    public void glTexImage2D(int target, int level) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (bitmap != null) {
            GLUtils.texImage2D(target, level, bitmap, 0);
        }
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
