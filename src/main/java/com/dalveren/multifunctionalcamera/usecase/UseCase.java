/*
 * Base lifecycle for a camera use case: attach to a view, start, optionally pause (a no-op unless
 * overridden) and detach; subclasses check cameraView before acting.
 */
package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;

abstract public class UseCase<Func extends CameraFunction2> {
    public CameraView cameraView;
    public Func function;

    public UseCase(Func function) {
        this.function = function;
    }

    abstract public void attach(CameraView cameraView);

    public void pause() {
    }

    abstract public void start();

    abstract public void detach();
}
