/*
 * Delivers one deferred listener call for a liveness frame processor, reading the use case's view
 * and listener when it runs, not when it was created.
 */
package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.CameraFunction;

public final class PendingCallbackRunnable implements Runnable {
    public final LivenessCheckUseCase.LivenessFrameProcessor owner;
    public final LivenessCheckUseCase.ListenerCall callback;

    public PendingCallbackRunnable(LivenessCheckUseCase.LivenessFrameProcessor owner, LivenessCheckUseCase.ListenerCall callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // If the view is gone or no listener is set, the call is dropped without retry.
        if (owner.useCase.cameraView != null) {
            CameraFunction.CameraCallback listener = this.owner.useCase.listener;
            if (listener != null) {
                callback.dispatch(listener);
            }

        }
    }
}
