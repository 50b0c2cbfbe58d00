package com.dalveren.sz.mediasdk.trim.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the video view of a trimmer. With cropping on, the video (videoWidth x videoHeight) is laid
 * out larger than the layout so that only cropRect of it shows, filling the layout; cropRect is in
 * video pixels, or in fractions of the video when it lies within 0..1.
 */
public class TrimVideoViewCropLayout extends FrameLayout {

    public boolean cropEnabled;
    public RectF cropRect;
    public int videoWidth;
    public int videoHeight;

    public TrimVideoViewCropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!cropEnabled || cropRect == null || videoWidth <= 0 || videoHeight <= 0 || cropRect.width() <= 0 || cropRect.height() <= 0) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        RectF crop = new RectF(cropRect);
        if (crop.right > 1 || crop.bottom > 1) {
            crop.set(crop.left / videoWidth, crop.top / videoHeight, crop.right / videoWidth, crop.bottom / videoHeight);
        }
        int childWidth = (int) ((right - left) / crop.width());
        int childHeight = (int) ((bottom - top) / crop.height());
        int offsetX = (int) (-crop.left * childWidth);
        int offsetY = (int) (-crop.top * childHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            child.layout(offsetX, offsetY, offsetX + childWidth, offsetY + childHeight);
        }
    }
}
