package com.ixtefen.android.uikit.image.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits its view and can be zoomed with two fingers (up to {@link #maxZoom}) and
 * panned while zoomed; a double tap zooms in to twice the size or back to fit.
 */
public class TouchImageView extends AppCompatImageView {

    public float maxZoom = 4f;
    private float currentZoom = 1f;
    private float panX;
    private float panY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(currentZoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(currentZoom > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentZoom <= 1f) {
                    return false;
                }
                panX -= distanceX;
                panY -= distanceY;
                updateMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /** Zooms to the given factor of the fitted size, kept between 1 and maxZoom. */
    public void setZoom(float zoom) {
        currentZoom = Math.max(1f, Math.min(maxZoom, zoom));
        if (currentZoom == 1f) {
            panX = 0f;
            panY = 0f;
        }
        updateMatrix();
    }

    public void resetZoom() {
        setZoom(1f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        currentZoom = 1f;
        panX = 0f;
        panY = 0f;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float fit = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        float scale = fit * currentZoom;
        float scaledWidth = imageWidth * scale;
        float scaledHeight = imageHeight * scale;
        // Panning stops at the image's edges; a side smaller than the view stays centred.
        float maxPanX = Math.max(0f, (scaledWidth - viewWidth) / 2f);
        float maxPanY = Math.max(0f, (scaledHeight - viewHeight) / 2f);
        panX = Math.max(-maxPanX, Math.min(maxPanX, panX));
        panY = Math.max(-maxPanY, Math.min(maxPanY, panY));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - scaledWidth) / 2f + panX, (viewHeight - scaledHeight) / 2f + panY);
        setImageMatrix(matrix);
    }
}
