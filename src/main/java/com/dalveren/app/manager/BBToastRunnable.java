/*
 * When run, logs the text and shows one toast with a caller-chosen duration. ToastManager's cached
 * feature flag picks DesignToast or the platform Toast.
 */
package com.dalveren.app.manager;

import android.widget.Toast;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.design.toast.DesignToast;

public final class BBToastRunnable implements Runnable {
    public final ToastManager toastManager;
    public final String message;
    /**
     * May be null, which is what showToastInternal gets from showToast and showToastResId. It is
     * passed to DesignToast as given.
     */
    public final Integer duration;

    public BBToastRunnable(ToastManager toastManager, String message, Integer duration) {
        this.toastManager = toastManager;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        ToastManager toastManager = this.toastManager;
        String message = this.message;
        Integer duration = this.duration;

        AppLogger.info("BBToastManager:%s", message);
        if (toastManager.isFeatureEnabled()) {
            new DesignToast(message, null, duration).show();
        } else {
            // The platform fallback ignores duration and shows LENGTH_SHORT.
            Toast.makeText(ShopeeApplication.appContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
