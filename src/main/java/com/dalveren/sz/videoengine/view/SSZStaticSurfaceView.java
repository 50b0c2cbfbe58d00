package com.dalveren.sz.videoengine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

/** The cover screen's still preview (from its layout): shows the frames it is asked to load. */
public class SSZStaticSurfaceView extends PreviewView {
    public SSZStaticSurfaceView(Context context) {
        super(context);
    }

    public SSZStaticSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the frame centred and scaled to fit. While the surface is missing or its renderer
     * holds it, the frame is not drawn.
     */
    public void setCurrentFrameBitmap(Bitmap bitmap) {
        if (bitmap == null || surface == null) {
            return;
        }
        Canvas canvas = surface.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            float scale = Math.min(canvas.getWidth() / (float) bitmap.getWidth(), canvas.getHeight() / (float) bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            float left = (canvas.getWidth() - width) / 2;
            float top = (canvas.getHeight() - height) / 2;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), null);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }
}
