/*
 * Background task that passes a captured image path and its rotation to
 * RotationModule.rotateImage.
 */
package com.dalveren.app.web.bridge.modules;

import org.androidannotations.api.BackgroundExecutor;

public class RotationTask extends BackgroundExecutor.Task {
    public final RotationModule module;
    public final String image;
    public final int rotation;

    public RotationTask(RotationModule rotationModule, String id, long delay, String serial, String image, int rotation) {
        super(id, delay, serial);
        this.module = rotationModule;
        this.image = image;
        this.rotation = rotation;
    }

    @Override
    public void execute() {
        try {
            RotationModule.rotateImage(this.module, image, rotation);
        } catch (Throwable e) {
            // Errors go to the default uncaught-exception handler instead of being lost in the
            // executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
