package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.render.RenderSurfaceView;

/**
 * The camera preview view: a render surface filling the frame, with touch handling for zoom and
 * focus. The focus position is where the last focus was asked, in view pixels.
 */
public class SSZMediaCameraView extends FrameLayout {
    public final RenderSurfaceView renderView;
    public CameraGestureHandler gestureHandler;
    public int focusX;
    public int focusY;

    public SSZMediaCameraView(Context context) {
        this(context, null);
    }

    public SSZMediaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new RenderSurfaceView(context);
        addView(renderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RenderSurfaceView getRenderer() {
        return renderView;
    }

    public void setGestureHandler(CameraGestureHandler handler) {
        gestureHandler = handler;
        setOnTouchListener(handler);
    }

    public void setFocusPosition(int x, int y) {
        focusX = x;
        focusY = y;
    }

    /** Focuses at fractions of the view's width and height. */
    public void setFocusPointRatio(float ratioX, float ratioY) {
        focusX = (int) (getWidth() * ratioX);
        focusY = (int) (getHeight() * ratioY);
        if (gestureHandler != null) {
            gestureHandler.focusAt(ratioX, ratioY);
        }
    }
}
