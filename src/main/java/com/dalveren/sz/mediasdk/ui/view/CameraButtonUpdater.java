/*
 * Runnable that the wrapper's scheduleUpdate posts to the camera button, so startShrink runs later
 * from the view's message queue rather than during the current call.
 */
package com.dalveren.sz.mediasdk.ui.view;

public final class CameraButtonUpdater implements Runnable {
    public final CameraButtonWrapper wrapper;

    @Override
    public final void run() {
        this.wrapper.cameraButton.startShrink();
    }

    public CameraButtonUpdater(CameraButtonWrapper cameraButtonWrapper) {
        this.wrapper = cameraButtonWrapper;
    }
}
