/*
 * A GifImageView that holds its own GifDrawable, loaded once from a file path, and offers start,
 * stop, frame and duration queries on it. drawEnabled lets callers hide the GIF by skipping
 * drawing while keeping it loaded. The pixel size set by GifStickerPlugin acts as a minimum during
 * measuring.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.io.IOException;

public class SSZMediaGifImageView extends GifImageView {

    public GifDrawable gifDrawable;

    public boolean drawEnabled = true;

    public int pixelWidth;
    public int pixelHeight;

    public int totalFrame;
    public int duration;

    public SSZMediaGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentFrameIndex() {
        GifDrawable gifImageDrawable = this.getGifImageDrawable();
        return gifImageDrawable != null ? gifImageDrawable.getCurrentFrameIndex() : 0;
    }

    /**
     * The duration is cached the first time it is positive; until a drawable is loaded, this
     * returns 0.
     */
    public int getDuration() {
        if (duration <= 0) {
            GifDrawable gifImageDrawable = this.getGifImageDrawable();
            if (gifImageDrawable != null) {
                duration = gifImageDrawable.getDuration();
            }
        }
        return duration;
    }

    public GifDrawable getGifImageDrawable() {
        return this.gifDrawable;
    }

    /**
     * Cached the same way as getDuration: this returns 0 until a drawable with frames is loaded.
     */
    public int getTotalFrame() {
        if (totalFrame <= 0) {
            GifDrawable gifImageDrawable = this.getGifImageDrawable();
            if (gifImageDrawable != null) {
                totalFrame = gifImageDrawable.getNumberOfFrames();
            }
        }
        return totalFrame;
    }

    public boolean isGifRunning() {
        GifDrawable gifImageDrawable = this.getGifImageDrawable();
        // With no drawable loaded, this reports true.
        return gifImageDrawable != null ? gifImageDrawable.isRunning() : true;
    }

    public void startGif() {
        GifDrawable gifImageDrawable = this.getGifImageDrawable();
        if (gifImageDrawable != null) {
            gifImageDrawable.start();
        }
    }

    public void stopGif() {
        GifDrawable gifImageDrawable = this.getGifImageDrawable();
        if (gifImageDrawable != null) {
            gifImageDrawable.stop();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawEnabled) {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each dimension becomes the largest of the spec size, the previously measured size and
        // the pixel size, keeping the spec's mode. For example, a width spec of 300 EXACTLY with
        // pixelWidth 400 is measured as 400 EXACTLY.
        int h = Math.max(height, getMeasuredHeight());
        int w = Math.max(width, getMeasuredWidth());
        h = Math.max(h, pixelHeight);
        w = Math.max(w, pixelWidth);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setGifPath(String gifPath) {
        // The drawable is created only once: while one exists, a new path is ignored and the first
        // GIF stays. If the file cannot be decoded, the error is printed and the image is left
        // unchanged.
        if (this.gifDrawable == null) {
            try {
                this.gifDrawable = new GifDrawable(gifPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.gifDrawable != null) {
            this.setImageDrawable(this.gifDrawable);
        }
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }
}
