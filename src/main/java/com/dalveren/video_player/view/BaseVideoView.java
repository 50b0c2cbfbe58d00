package com.dalveren.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The surface a native VOD player draws on. Render mode 0 fits the whole video in the view, 1
 * fills the view (cropping); the player reads the mode and the surface from here.
 */
public class BaseVideoView extends FrameLayout implements SurfaceHolder.Callback {
    /** Told when the drawing surface appears or goes. */
    public interface SurfaceListener {
        void onSurfaceChanged(Surface surface);
    }

    public final SurfaceView surfaceView;
    public Surface surface;
    public int renderMode;
    public SurfaceListener surfaceListener;

    public BaseVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        if (surfaceListener != null && surface != null) {
            surfaceListener.onSurfaceChanged(surface);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(surface);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(null);
        }
    }
}
