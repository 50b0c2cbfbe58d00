/*
 * Background task that runs FileModule.saveFile for one file.
 */
package com.dalveren.app.web.bridge.modules;

import org.androidannotations.api.BackgroundExecutor;

import java.io.File;

public class SaveFileTask extends BackgroundExecutor.Task {
    public final FileModule module;
    public final File file;

    public SaveFileTask(FileModule module, String id, long delay, String serial, File file) {
        super(id, delay, serial);
        this.module = module;
        this.file = file;
    }

    @Override
    public void execute() {
        try {
            FileModule.saveFile(this.module, this.file);
        } catch (Throwable e) {
            // Errors go to the default uncaught-exception handler instead of being lost in the
            // executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
