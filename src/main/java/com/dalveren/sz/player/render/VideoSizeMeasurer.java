/*
 * Computes the measured width and height for a video view from the parent's measure specs, the
 * video's size, its rotation and a render mode. Callers set the public fields first and then call
 * measure, as TextureRenderView does from onMeasure.
 */
package com.dalveren.sz.player.render;

import android.view.View;

public class VideoSizeMeasurer {
    public int videoWidth;
    public int videoHeight;
    public int rotation;
    public int renderMode = 1;

    public int[] measure(int widthMeasureSpec,
                         int heightMeasureSpec) {
        // For a quarter turn the specs are swapped, so the size is worked out in the video's
        // unrotated frame.
        if (rotation == 90 || rotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (videoHeight == 0 || videoWidth == 0) {
            return new int[]{width, height};
        }
        // any mode other than 1 grows one side so the video fills the view
        if (renderMode != 1) {
            if (videoWidth * height < width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height > width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
            return new int[]{width, height};
        }
        // mode 1 shrinks one side so the whole video fits inside the view
        if (videoWidth * height > width * videoHeight) {
            height = width * videoHeight / videoWidth;
        } else {
            width = height * videoWidth / videoHeight;
        }

        return new int[]{width, height};
    }
}
