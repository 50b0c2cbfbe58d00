/*
 * When run, logs the text and shows one toast. ToastManager's cached feature flag picks a
 * DesignToast or a platform Toast built on the application context.
 */
package com.dalveren.app.manager;

import android.widget.Toast;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.design.toast.DesignToast;

public final class BBSimpleToastRunnable implements Runnable {
    public final ToastManager toastManager;
    public final String message;

    public BBSimpleToastRunnable(ToastManager toastManager, String message) {
        this.toastManager = toastManager;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastManager toastManager = this.toastManager;
        String message = this.message;

        AppLogger.info("BBToastManager:%s", message);
        // No duration is involved here. DesignToast gets its one-argument constructor, and the
        // fallback is LENGTH_SHORT.
        if (toastManager.isFeatureEnabled()) {
            new DesignToast(message).show();
        } else {
            Toast.makeText(ShopeeApplication.appContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
