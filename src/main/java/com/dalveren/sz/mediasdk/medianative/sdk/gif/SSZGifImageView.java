/*
 * Extends the GifImageView of the android-gif-drawable library so a GIF can be loaded from a file
 * path, then queried or seeked through the drawable built for it. setGifPath builds and installs
 * the drawable and keeps it in a field. The getters and seekTo read that field, returning 0 or
 * doing nothing before any drawable exists.
 */
package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

import java.io.IOException;

public class SSZGifImageView extends GifImageView {

    private GifDrawable gifDrawable;

    private String mFilePath;

    public SSZGifImageView(Context context) {
        super(context);
    }

    public SSZGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSZGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getDuration() {
        GifDrawable drawable = getGifImageDrawable();
        return drawable != null ? drawable.getDuration() : 0;
    }

    public GifDrawable getGifImageDrawable() {
        return gifDrawable;
    }

    public int getTotalFrame() {
        GifDrawable drawable = getGifImageDrawable();
        if (drawable != null) {
            return drawable.getNumberOfFrames();
        }
        return 0;
    }

    public void seekTo(int milliseconds) {
        GifDrawable drawable = getGifImageDrawable();
        if (drawable != null) {
            drawable.seekTo(milliseconds);
        }
    }

    public void setGifPath(String gifPath) {
        // Passing the current path again returns early, so the existing drawable and its playback
        // position are kept.
        if (FeatureToggle2.isSameString(mFilePath, gifPath)) {
            return;
        }
        mFilePath = gifPath;
        try {
            // The previous drawable is handed to the builder so it can be reused. With
            // renderingTriggeredOnDraw set, frame rendering is tied to drawing.
            gifDrawable = new GifDrawableBuilder().from(gifPath).with(gifDrawable).renderingTriggeredOnDraw(true).build();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If building failed, the field still holds the previous drawable, which is set on the
        // view again while mFilePath already holds the new path.
        if (gifDrawable != null) {
            setImageDrawable(gifDrawable);
        }
    }
}
