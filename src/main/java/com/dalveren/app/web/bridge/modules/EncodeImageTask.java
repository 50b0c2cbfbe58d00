/*
 * Background task that Base64-encodes a captured image for ImageEncoderModule. It reports through
 * the responder captured when the task was built.
 */
package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.web.bridge.BridgeResponder;

import org.androidannotations.api.BackgroundExecutor;

public class EncodeImageTask extends BackgroundExecutor.Task {
    public final ImageEncoderModule module;
    public final BridgeResponder responder;
    public final String uri;
    public final int quality;

    /**
     * id, delay and serial go to BackgroundExecutor.Task. The quality argument is passed on as
     * encodeImage's fourth parameter.
     */
    public EncodeImageTask(ImageEncoderModule imageEncoderModule, String id, long delay, String serial, String uri, int quality) {
        super(id, delay, serial);
        this.module = imageEncoderModule;
        // Taken now, as a later call replaces the module's responder while this one encodes.
        this.responder = imageEncoderModule.responder;
        this.uri = uri;
        this.quality = quality;
    }

    @Override
    public void execute() {
        try {
            ImageEncoderModule.encodeImage(this.module, this.responder, this.uri, this.quality);
        } catch (Throwable e) {
            // Errors go to the process's default uncaught-exception handler instead of being lost
            // inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
