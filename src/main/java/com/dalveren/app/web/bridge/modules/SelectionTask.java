/*
 * Background task for PickerModule.selectItem. message becomes the option and code becomes the
 * index.
 */
package com.dalveren.app.web.bridge.modules;

import org.androidannotations.api.BackgroundExecutor;

public class SelectionTask extends BackgroundExecutor.Task {
    public final PickerModule module;
    public final String message;
    public final int code;

    public SelectionTask(PickerModule pickerModule, String id, long delay, String serial, String message, int code) {
        super(id, delay, serial);
        this.module = pickerModule;
        this.message = message;
        this.code = code;
    }

    @Override
    public void execute() {
        try {
            PickerModule.selectItem(this.module, this.message, this.code);
        } catch (Throwable e) {
            // Errors go to the default uncaught-exception handler instead of being lost in the
            // executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
