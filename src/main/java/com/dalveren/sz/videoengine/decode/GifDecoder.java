/*
 * Loads an animated GIF file into a GifTexImage2D, reports its frame count, duration and size, and
 * uploads the current frame into the bound GL texture. Every getter returns 0 and every action
 * does nothing until load succeeds, and again after release.
 */
package com.dalveren.sz.videoengine.decode;

import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifOptions;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifTexImage2D;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.InputSource;

import java.io.IOException;

public class GifDecoder implements MediaDecoder {

    public GifTexImage2D gif;

    @Override
    public boolean load(String file) {
        // Only the first load creates the image. A later call returns false without reloading, and
        // so does a load that hits an IOException.
        if (gif == null) {
            try {
                gif = new GifTexImage2D(new InputSource.FileSource(file), new GifOptions());
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void seekToFrame(int frame) {
        if (gif != null) {
            gif.seekToFrame(frame);
        }
    }

    @Override
    public int getFrameCount() {
        return gif != null ? gif.getNumberOfFrames() : 0;
    }

    @Override
    public void bindTexture(int textureTarget, int level) {
        if (gif != null) {
            // Uploads the current frame into whatever texture is bound to textureTarget, so the
            // caller must bind it first.
            gif.glTexImage2D(textureTarget, level);
        }
    }

    @Override
    public int getDuration() {
        return gif != null ? gif.getDuration() : 0;
    }

    @Override
    public int getHeight() {
        return gif != null ? gif.getHeight() : 0;
    }

    @Override
    public int getWidth() {
        return gif != null ? gif.getWidth() : 0;
    }

    @Override
    public void release() {
        // recycle frees the image, and setting the field to null lets load run again.
        if (gif != null) {
            gif.recycle();
            gif = null;
        }
    }
}
