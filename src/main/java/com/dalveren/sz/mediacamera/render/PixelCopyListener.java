/*
 * Completes a PixelCopy snapshot: it notifies the camera that capture finished, then passes the
 * bitmap to the listener, or null when the copy failed.
 */
package com.dalveren.sz.mediacamera.render;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.dalveren.sz.mediacamera.cameras.BaseCamera;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.SnapshotListener;

public class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap bitmap;
    public final CameraCapturer callback;
    public final SnapshotListener listener;

    public PixelCopyListener(
            final RenderSurfaceView view, final Bitmap bitmap, final CameraCapturer callback,
            final SnapshotListener listener) {
        this.bitmap = bitmap;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        Bitmap bitmapSaved = null;
        // Any result other than SUCCESS leaves bitmapSaved null, so the listener must handle a
        // null bitmap.
        if (copyResult == PixelCopy.SUCCESS) {
            bitmapSaved = bitmap;
        }
        if (this.callback != null) {
            // Exceptions from the camera are printed and swallowed so the listener is still
            // notified.
            try {
                ((BaseCamera) this.callback).onCaptureFinished();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (this.listener != null) {
            this.listener.onBitmapCaptured(bitmapSaved);
        }
    }
}
