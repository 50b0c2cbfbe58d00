package com.dalveren.app.web.bridge.modules;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs ImageEncoderModule.encodeImage on a BackgroundExecutor thread.
 */
public class EncodeImageTask extends BackgroundExecutor.Task {
    public final ImageEncoderModule module;
    public final String uri;
    public final int quality;

    public EncodeImageTask(ImageEncoderModule imageEncoderModule, String id, long delay, String serial, String uri, int quality) {
        super(id, delay, serial);
        this.module = imageEncoderModule;
        this.uri = uri;
        this.quality = quality;
    }

    @Override
    public void execute() {
        try {
            ImageEncoderModule.encodeImage(this.module, this.uri, this.quality);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
