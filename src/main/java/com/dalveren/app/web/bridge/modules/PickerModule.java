/*
 * Resolves a picker selection off the UI thread and posts the reply back to the UI thread.
 */
package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.manager.ImageManager;

import org.androidannotations.api.UiThreadExecutor;

@SuppressWarnings("deprecation")
public final class PickerModule extends PickerBaseModule {
    @SuppressWarnings("unused")
    public PickerModule(Context context) {
        super(context);
    }

    /**
     * Called by SelectionTask on a background thread.
     */
    public static void selectItem(final PickerModule module, String option, int index) {
        try {
            // A null result is answered as a cancel with code 2. Any exception is answered with
            // code 1 and the exception text.
            String selection = ImageManager.getInstance().processImage(option, index);
            if (selection == null) {
                UiThreadExecutor.runTask("", new PickerErrorRunnable(module, 2, "User Cancel"), 0L);
            } else {
                UiThreadExecutor.runTask("", new PickerResultRunnable(module, selection), 0L);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            UiThreadExecutor.runTask("", new PickerErrorRunnable(module, 1, e.toString()), 0L);
        }
    }
}
