/*
 * Base for camera functions: each one keeps the processor type its builder picks and holds its
 * listener only weakly, so getListener returns null once nothing else keeps the listener alive.
 */
package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.BaseProcessor;

import java.lang.ref.WeakReference;

abstract public class CameraFunction2<Listener> {
    public BaseProcessor functionType;
    public WeakReference<Listener> listenerRef = new WeakReference<>(null);

    public CameraFunction2(BaseProcessor functionType) {
        this.functionType = functionType;
    }

    public Listener getListener() {
        return listenerRef.get();
    }

    public void setListener(Listener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public static abstract class Builder<T extends CameraFunction2, M extends Builder<T, M>> {
        public BaseProcessor functionType;

        /**
         * This calls the subclass override before that subclass's field initializers have run, so
         * getFunctionType must not read builder fields.
         */
        public Builder() {
            functionType = getFunctionType();
        }

        public abstract BaseProcessor getFunctionType();
    }
}
